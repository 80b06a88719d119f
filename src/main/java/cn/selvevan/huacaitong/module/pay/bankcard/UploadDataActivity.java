/*
 * Runs the two-photo step of changing a bank card: the user fills two image slots, each photo is
 * compressed and uploaded on its own, and then one request submits both photo ids with the card
 * details. Tapping a slot sets isFirstAdd and opens a bottom sheet that starts the camera or the
 * gallery. onActivityResult passes the returned URI to preUpload, which compresses it with Luban
 * and posts it. The presenter then calls onSuccess or onFailed, and these use isFirstAdd to choose
 * the slot to show and update, so isFirstAdd must not change between a pick and its upload
 * response. The finish button runs checkComepleteProgress, which retries failed slots and, once
 * both ids exist, calls uploadAllPhoto; a successful submit returns to MyBankCardActivity after
 * two seconds.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.UpdateBankListMsg;
import cn.selvevan.huacaitong.model.entity.PhotoUuid;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.utils.FileSizeUtil;
import cn.selvevan.huacaitong.utils.FileUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.BottomScroll.ZssCommomBottomView;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadDataActivity extends HCTActivity implements HCTConvention.View, NavigateBar.NavigateBarCallback {

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Message id for the delayed UI message handled in handleUIMessage; it travels on the message
     * queue, so sharing the value 1 with the camera request code causes no clash.
     */
    private static final int GO_BANK_PAGE = 1;
    private HCTPresenter mPresenter;

    @BindView(R.id.nav_change_bank)
    NavigateBar navChangeBank;
    @BindView(R.id.photo_demo_1)
    TextView photoDemo1;
    @BindView(R.id.photo_demo_2)
    TextView photoDemo2;
    @BindView(R.id.add_img_1)
    ImageView addImg1;
    @BindView(R.id.add_img_2)
    ImageView addImg2;
    @BindView(R.id.finish_photo)
    TextView finishPhoto;

    private ZssCommomBottomView zssCommomBottomView;
    /**
     * Set by callCallcamera before the camera starts; read again when the result arrives, and by
     * correctPhoto for EXIF rotation of camera shots.
     */
    private String capturePath; //相机拍照后路径
    /**
     * Kept after the pick so that setPic can show the image once its upload succeeds, and so that
     * checkComepleteProgress can upload it again after a failure.
     */
    private Uri uriFirst;
    private Uri uriSecond;
    private View viewPop;
    private PopupWindow popupWindow;
    private ImageView delete_btn;
    private Button bt_xiangce;
    private String userId;
    private String bankCd;  //需要换卡的银行编码
    private String cardNo;  //需要换卡的银行卡号
    private String cityId;  //切换的目标城市id
    private String mBankName; //银行名称
    private String subBankName; //支行名称
    private String oldPaymentId;
    /**
     * Filesystem path resolved by the latest preUpload; correctPhoto reads EXIF from it for
     * gallery images.
     */
    private String absolutePath; //图库绝对路径
    /**
     * Three states per slot: null means no upload result yet, an empty string means the last
     * upload failed (set by updateAddImg(null)), and any other value is the id the server
     * returned.
     */
    private String picIdFirst = null; //照片1 上传成功后返回的uuid
    private String picIdSecond = null; //照片2 上传成功后返回的uuid
    /**
     * Chooses which path correctPhoto reads the rotation from: capturePath for camera shots,
     * absolutePath for gallery picks.
     */
    private boolean isCamera; //是否为拍照
    private String userPhone; //用户手机号
    /**
     * While true, each upload result calls checkComepleteProgress again, so retrying a failed slot
     * runs straight on into the final submit.
     */
    private boolean isComplete; //是否点击了完成按钮
    private boolean isFirstAdd; //当前添加的是否为第一张图

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    protected void onRestart() {
        // Each time the activity comes back from the stopped state, the current time is stored
        // through hctApplication.setLockTime before the normal restart.
        hctApplication.setLockTime(System.currentTimeMillis());
        super.onRestart();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        userId = UserSharedPreference.getInstance().restoreUserId();

        //获取当前登录的用户的手机号
        UserInfo user = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (user != null) {
            // userPhone stays null if no user info is stored, and it then appears as the text
            // "null" inside the picId built in preUpload.
            userPhone = user.getName();
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        // Permissions are requested asynchronously; a denial only shows a warning dialog, and the
        // screen stays usable.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((Boolean aBoolean) -> {
            if (!aBoolean) {
                showAlertDialog(3, "", "请先授权，否则将影响正常功能", UploadDataActivity.this);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras the bank fields stay null and are sent that way by uploadAllPhoto.
        if (bundle == null) return;

        bankCd = bundle.getString("bankCd");
        cityId = bundle.getString("cityId");
        cardNo = bundle.getString("cardNo");
        mBankName = bundle.getString("bankName");
        subBankName = bundle.getString("subBankName");
        oldPaymentId = bundle.getString("oldPaymentId");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uploaddata);
        ButterKnife.bind(this);

        navChangeBank.setNavigateBarCallback(this);
        navChangeBank.getTexViewTitle().setText("更换银行卡");

        // The activity itself listens for every click here; onClick dispatches on the view id.
        addImg1.setOnClickListener(this);
        addImg2.setOnClickListener(this);
        photoDemo1.setOnClickListener(this);
        photoDemo2.setOnClickListener(this);
        finishPhoto.setOnClickListener(this);
        // Sheet callback: type 1 opens the camera and type 2 the gallery; any other type does
        // nothing. The presenter is created right after, and preUpload and uploadAllPhoto need it.
        zssCommomBottomView = new ZssCommomBottomView(this, new ZssCommomBottomView.ResultCallBack() {
            @Override
            public void handle(int type) {
                if (1 == type) {
                    callCallcamera();
                } else if (2 == type) {
                    callPhotos();
                }
            }
        });
        //初始化Presenter层
        initPresenter();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent picdata) {
        // For the gallery only requestCode is checked, and a null result intent leaves the slot
        // unchanged.
        if (requestCode == PHOTO_REQUEST_GALLERY) {//相册
            // The gallery result writes into whichever slot isFirstAdd marks.
            isCamera = false;
            if (picdata != null) {
                if (isFirstAdd) {
                    uriFirst = (picdata.getData());
                    preUpload(uriFirst);
                } else {
                    uriSecond = (picdata.getData());
                    preUpload(uriSecond);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {//拍照
            // The camera writes to capturePath; that file is decoded and inserted into MediaStore
            // to get a content URI. If decoding fails, uri stays null and preUpload returns at
            // once, so the slot keeps no usable image.
            isCamera = true;
            Uri uri = null;
            Bitmap bitmap = getBitmap(capturePath);
            if (bitmap != null) {
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            }
            if (isFirstAdd) {
                uriFirst = uri;
                preUpload(uriFirst);
            } else {
                uriSecond = uri;
                preUpload(uriSecond);
            }
        }
        // Hands the result on to the superclass after this activity has handled its own request
        // codes.
        super.onActivityResult(requestCode, resultCode, picdata);
    }

    // 读取图片的旋转角度
    public static int getBitmapDegree(String path) {
        // Maps the EXIF orientation to clockwise degrees. Any other value (normal, flipped,
        // transposed or missing) gives 0, and so does an IOException. Example:
        // ORIENTATION_ROTATE_270 returns 270, and correctPhoto then rotates the bitmap by 270.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Logger.e("dev", "orientation" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Writes the bitmap as PNG at full quality to "icon.png", overwriting it each time, in the
     * app's external files directory when storage is mounted and otherwise in internal storage.
     */
    private void saveImage(Bitmap bitmap) {
        File dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            dir = this.getExternalFilesDir("");
        else
            dir = this.getFilesDir();
        File f = null;
        FileOutputStream fOut = null;
        try {
            f = new File(dir, "icon.png");
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * If the file is missing, an empty file is created first; decoding that empty file yields
     * null, so callers must handle a null bitmap.
     */
    public static Bitmap getBitmap(String pathString) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            File file = new File(pathString);
            if (!file.exists()) {
                boolean result = false;
                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("---创建文件结果----" + result);
            }

            is = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns the external storage root; callCallcamera calls it only after checking that storage
     * is mounted.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }

    /**
     * A null URI is ignored. The compressed copy is written beside the original file, and the
     * upload's picId has the form "<yyyyMMdd>-<phone>-<md5 of compressed file>".
     */
    private void preUpload(Uri data) {
        if (data == null) return;

        absolutePath = FileUtils.getAbsolutePath(this, data);
        File file = new File(absolutePath);

        Logger.e("absolutePath---" + absolutePath);
        Logger.e("file---size----" + FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 2) + "k");

        Luban.with(this)
                .load(file)                     //传入要压缩的图片
                .setTargetDir(file.getParent()) // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        Logger.e("file---size----" + FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 2) + "k");
                        // 压缩成功后调用，返回压缩后的图片文件

                        String day = StringUtils.getTodayFormatString("yyyy-MM-dd");
                        // The pattern has only hyphens, so this leaves an eight-digit day; the
                        // space and colon replacements change nothing here.
                        day = day.replace("-", "");
                        day = day.replace(" ", "");
                        day = day.replace(":", "");

                        //获取文件的md5值
                        try {
                            String fileMd5 = FileUtils.fileToMd5(file);
                            BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
                            entity.addObjectParam("file", file);
                            entity.addObjectParam("picId", day + "-" + userPhone + "-" + fileMd5);

                            Logger.e("fileMd5-----" + fileMd5);
                            // The reply comes back through onSuccess or onFailed with
                            // POST_GET_PHOTO_UUID as the url, and isFirstAdd decides which slot it
                            // belongs to.
                            mPresenter.request(UploadDataActivity.this, entity, HCTApi.POST_GET_PHOTO_UUID, PhotoUuid.class);
                        } catch (FileNotFoundException e) {
                            showToast("图片处理失败,请重试!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showAlertDialog(3, "", "图片处理失败,请重新拍一张试试!", UploadDataActivity.this);
                            }
                        });
                        Logger.e("error--message----" + e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes with a sample
     * size taken from the smaller of the two image-to-view ratios. Example: a 4000x3000 image in a
     * 400x300 view gives ratios of 10 and 10, so inSampleSize is 10, which the decoder rounds down
     * to 8.
     */
    private void setPic(ImageView imageView, Uri data) {
        if (data == null) return;
        final int IMAGE_VIEW_WIDTH = imageView.getWidth();
        final int IMAGE_VIEW_HEIGHT = imageView.getHeight();
        int inSampleSize;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        try {
            opts.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(data)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            final int IMAGE_WIDTH = opts.outWidth;
            final int IMAGE_HEIGHT = opts.outHeight;

            int inSampleSizeW = IMAGE_WIDTH / IMAGE_VIEW_WIDTH;
            int inSampleSizeH = IMAGE_HEIGHT / IMAGE_VIEW_HEIGHT;
            inSampleSize = Math.min(inSampleSizeW, inSampleSizeH);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
            opts.inPurgeable = true;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(data)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            bitmap = correctPhoto(bitmap);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates by the EXIF angle of the source file, with filtering, so the preview stands upright.
     */
    private Bitmap correctPhoto(Bitmap bm) {
        int degree = isCamera ? getBitmapDegree(capturePath) : getBitmapDegree(absolutePath);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    @Override
    public void handleUIMessage(android.os.Message message) {
        // GO_BANK_PAGE arrives here two seconds after a successful submit.
        switch (message.what) {
            case GO_BANK_PAGE:
                goBankActivity();
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(android.os.Message message) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPreLoad(String url) {

    }

    /**
     * 点击事件的公共回调方法
     *
     * @param v 控件本身
     */
    @Override
    public void onClick(View v) {

        // Picking a slot clears isComplete, so its upload result does not trigger a submit on its
        // own; only the finish button sets it.
        switch (v.getId()) {
            case R.id.add_img_1:
                isComplete = false;
                isFirstAdd = true;
                showBottomView();
                break;
            case R.id.add_img_2:
                isComplete = false;
                isFirstAdd = false;
                showBottomView();
                break;
            case R.id.photo_demo_1:
                showPhotoDemo();
                break;
            case R.id.photo_demo_2:
                showPhotoDemo();
                break;
            case R.id.delete_btn:
                popupWindow.dismiss();
                break;
            case R.id.finish_photo:
                isComplete = true;
                checkComepleteProgress();
                break;
        }
    }

    /**
     * 判断上传图片任务是否完成
     */
    private void checkComepleteProgress() {

        // A slot that has never returned a result blocks the submit with a hint.
        if (picIdFirst == null) {
            showToast(getResources().getString(R.string.upload_photo_tip_1));
            return;
        }

        if (picIdSecond == null) {
            showToast(getResources().getString(R.string.upload_photo_tip_2));
            return;
        }

        //若有一张照片上传失败，则补上传此照片
        if (TextUtils.isEmpty(picIdFirst)) {
            isFirstAdd = true;
            preUpload(uriFirst);
            return;
        }

        if (TextUtils.isEmpty(picIdSecond)) {
            isFirstAdd = false;
            preUpload(uriSecond);
            return;
        }

        //提交本次的数据
        uploadAllPhoto();
    }


    private void uploadAllPhoto() {

        // The reply is parsed as a boolean and handled under POST_UPLOAD_PHOTO in onSuccess.
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        entity.addParam("userId", userId);
        entity.addParam("bankCd", bankCd);
        entity.addParam("cardNo", cardNo);
        entity.addParam("cityId", cityId);
        entity.addParam("oldPaymentId", oldPaymentId);
        entity.addParam("picId01", picIdFirst);
        entity.addParam("picId02", picIdSecond);
        entity.addParam("bankName", mBankName);
        entity.addParam("subBankName", subBankName);

        try {
            // If encoding throws, the request is sent without mchnt_txn_ssn.
            entity.addParam("mchnt_txn_ssn", encodeMsn());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mPresenter.request(UploadDataActivity.this, entity, HCTApi.POST_UPLOAD_PHOTO, boolean.class);
    }

    private String encodeMsn() throws UnsupportedEncodingException {

        // Takes the last six digits of the millisecond clock, appends oldPaymentId and URL-encodes
        // the result. Example: a clock ending in 123456 with oldPaymentId "P1" gives "123456P1".
        String msn = String.valueOf(System.currentTimeMillis());
        int len = msn.length();
        msn = msn.substring(len - 6, len) + oldPaymentId;
        msn = URLEncoder.encode(msn, "UTF-8");
        return msn;
    }


    private void showPhotoDemo() {

        // A new full-screen popup is built on every call; its close button is wired to onClick,
        // which dismisses the popup held in popupWindow.
        viewPop = LayoutInflater.from(this).inflate(R.layout.view_common_center, null);
        popupWindow = new PopupWindow(viewPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(viewPop);
        delete_btn = (ImageView) viewPop.findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(this);
        View layout = getWindow().getDecorView();
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * 导航栏按钮点击事件
     *
     * @param v 被点击的按钮对象
     */
    @Override
    public void onNavigateBtnClick(View v) {

        // Only the back image closes the screen; other navigation buttons are ignored.
        if (v == navChangeBank.getImgViewBack()) {
            finish();
        }
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    protected void onBackClick() {

        onBackPressed();
    }

    private void showBottomView() {
        zssCommomBottomView.show();
    }

    // 拍照
    private void callCallcamera() {

        // Each shot gets a file named by the current milliseconds under the storage root.
        // EXTRA_OUTPUT makes the camera write the full image there instead of returning a
        // thumbnail.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // 调用系统相机
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 文件夹
            File folder = new File(getSDPath());
            // 文件地址
            capturePath = getSDPath() + "/" + System.currentTimeMillis() + ".jpg";

            Logger.e("capture------" + capturePath);

            // 若文件夹不存在
            if (!folder.exists()) {
                // 则创建文件夹
                folder.mkdirs();
            }
            // 将文件转换成URI
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));

            takeIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            startActivityForResult(takeIntent, PHOTO_REQUEST_CAREMA);

        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    // 从相册中获取
    private void callPhotos() {
        // The chosen image's URI comes back in the result intent's data under
        // PHOTO_REQUEST_GALLERY.
        Intent mIntent = new Intent(Intent.ACTION_PICK);
        mIntent.setType("image/*");
        startActivityForResult(mIntent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity method, MVPPresenter mvpPresenter, Class responseType) {

    }

    @Override
    public void initPresenter() {

        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {

        // A null presenter is rejected at once; any other presenter is cast to HCTPresenter.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onLoading(String url) {

        // Shows the loading dialog (type 4), which onSuccess dismisses.
        showAlertDialog(4, "", "", this);
    }

    @Override
    public void onFinish(String mUrl) {

    }

    @Override
    public void onSuccess(String url, Object result, String msg, int code) {

        dismissAlertDialog();
        // For a photo upload, a null result leaves the slot's id unchanged; otherwise the picked
        // image is shown first and then its id is recorded.
        if (HCTApi.POST_GET_PHOTO_UUID.equals(url)) {
            if (result == null) {
                showAlertDialog(3, "", msg, UploadDataActivity.this);
                return;
            } else {
                showToast("成功上传一张");
                //只有上传成功后，再显示选择的图片
                if (isFirstAdd) {
                    setPic(addImg1, uriFirst);
                } else {
                    setPic(addImg2, uriSecond);
                }
                updateAddImg((PhotoUuid) result);
            }

        } else if (HCTApi.POST_UPLOAD_PHOTO.equals(url)) {

            if (result == null) {
                showAlertDialog(3, "", msg, UploadDataActivity.this);
                return;
            }

            // The submit counts as successful only when the server returns true; a null or false
            // result shows the server's message.
            boolean isSuccess = (boolean) result;
            if (!isSuccess) {
                showAlertDialog(3, "", msg, UploadDataActivity.this);
                return;
            }

            showAlertDialog(3, "", getResources().getString(R.string.change_bank_success), UploadDataActivity.this);
            // Shows the success dialog, then returns to the card list two seconds later through
            // GO_BANK_PAGE.
            sendEmptyUIMessageDelayed(GO_BANK_PAGE, 2000L);
        }
    }


    private void goBankActivity() {

        // Posts an UpdateBankListMsg so that subscribers can refresh the card list. CLEAR_TOP
        // together with SINGLE_TOP reuses an existing MyBankCardActivity, removing the activities
        // above it, before this screen finishes.
        EventBus.getDefault().post(new UpdateBankListMsg("UpdateBankListMsg"));

        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, MyBankCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 记录图片上传结果，失败时置为空串
     */
    private void updateAddImg(PhotoUuid photoUuid) {
        // A PhotoUuid stores its id in the slot named by isFirstAdd; null marks that slot as
        // failed with an empty string.
        if (photoUuid != null) {
            if (isFirstAdd) {
                picIdFirst = photoUuid.getPicId();
            } else {
                picIdSecond = photoUuid.getPicId();
            }
        } else {
            if (isFirstAdd) {
                picIdFirst = "";
            } else {
                picIdSecond = "";
            }
        }

        if (isComplete) {
            checkComepleteProgress();
        }
    }


    @Override
    public void onFailed(String url, String msg, int code) {
        // A failed photo upload marks its slot empty only while isComplete is false; in every case
        // the server message is shown.
        if (HCTApi.POST_GET_PHOTO_UUID.equals(url)) {
            if (!isComplete) {
                updateAddImg(null);
            }
            showAlertDialog(3, "", msg, UploadDataActivity.this);
        } else if (HCTApi.POST_UPLOAD_PHOTO.equals(url)) {
            showAlertDialog(3, "", msg, UploadDataActivity.this);
        }
    }
}
