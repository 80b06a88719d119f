/*
 * Common base for the app's screens. On create, each instance re-adds itself to a shared static
 * list, registers with the event bus and, on API 21+, tints the status bar and resets the font
 * configuration. On destroy it removes itself and unregisters. The lifecycle hooks share the
 * application's stored lock time: onPause and onStop stamp it, and onRestart or onResume compare
 * the elapsed time with the application's gestureTime to send the user to gesture verification or
 * fingerprint login. The share-button flag in preferences decides which of those two hooks runs
 * the check. The showAlertDialog overloads, showActivityDialog and showToast post their work
 * through runOnMainThread and reuse one lazily built dialog or toast.
 */
package cn.selvevan.huacaitong;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.selvevan.huacaitong.eventbus.BaseEventBusMsg;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LogingSelectedActivity;
import cn.selvevan.huacaitong.utils.EventBusUtils;
import cn.selvevan.huacaitong.widget.CommonActivityDialog;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.ProgressDialog.CustomProgressDialog;
import cn.selvevan.huacaitong.widget.gesture.GestureVerifyActivity;

import com.jallanex.apolloinfrastructure.activity.impl.BaseActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity 基类 放置公共代码以及公共变量
 */

public abstract class HCTActivity extends BaseActivity implements CommonAlertDialog.ActionCallback {
    public final String TAG = HCTActivity.class.getName();
    protected HCTApplication hctApplication;
    /**
     * Static registry shared by every subclass instance. onCreate puts this instance at the end,
     * so list order follows creation, and onDestroy takes it out. The list has no locking of its
     * own.
     */
    public static final List<HCTActivity> mActivityList = new ArrayList<HCTActivity>();
    //dialog
    protected CommonAlertDialog mAlertDialog;//common alert dialog
    /**
     * Built on first use by showActivityDialog and reused afterwards. Each call dismisses the
     * visible dialog before showing new content.
     */
    protected CommonActivityDialog mActivityDialog;//activity dialog
    /**
     * When false, onRestart and onResume skip the lock check. onPause then stamps the lock time
     * only if nextShowLock is false. Nothing in this class sets it back to true.
     */
    public boolean enableLock = true;
    /**
     * Read only in onPause and set only through disablePatternLock.
     */
    private boolean nextShowLock = true;//after finished this activity go to next show lock?

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling is wrapped so that a failure here is only printed and creation still
        // continues.
        try {
            // setStatusBarColor exists from API 21, and the font reset is also done only inside
            // this branch. Styling runs before super.onCreate.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bg));
                initGolableFont();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        hctApplication = HCTApplication.getInstance();
        // Removing first keeps the list free of duplicates and moves this instance to the end.
        if (mActivityList.contains(this)) {
            mActivityList.remove(this);
        }
        mActivityList.add(this);
        Logger.e("onCreate---ActivityList===========" + mActivityList.toString());
        // Paired with EventBusUtils.unregister in onDestroy. Without it, onEventMainThread would
        // receive nothing.
        EventBusUtils.register(this);

    }

    /**
     * Configuration.setToDefaults resets every field, fontScale to 1.0 among them. Applying that
     * to the resources makes text sizes ignore the system font-size setting.
     */
    private void initGolableFont() {
        //重置为默认配置
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Milliseconds since onPause or onStop last stamped the lock time. Example: stamped at
        // 10,000 and restarted at 70,000 gives 60,000. With a gestureTime of 30,000, that passes
        // the threshold and verification is required.
        long offsetTime = System.currentTimeMillis() - hctApplication.getLockTime();
        // This hook handles the case where the share-button flag is true. Android calls onResume
        // right after onRestart. onResume skips its own check while the flag is true and then
        // clears it, so on a restart exactly one of the two checks runs.
        if (UserSharedPreference.getInstance().getShareBtnClickStatus() && enableLock && offsetTime > hctApplication.gestureTime
                && UserSharedPreference.getInstance().restoreUserInfoFromJson() != null) {
            // A gesture cipher takes precedence over fingerprint. If neither is set up, the user
            // stays on this screen.
            if (!TextUtils.isEmpty(UserSharedPreference.getInstance().restoreUserInfoFromJson().getGestureCipher())) {//进入手势密码
                Bundle bundle = new Bundle();
                bundle.putString("gesture_type", "TYPE_VERIFY");
                navigateToActivity(GestureVerifyActivity.class, bundle);
            } else if (UserSharedPreference.getInstance().getFingerPrintStatus()) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "FINGER_VERIFY");
                navigateToActivity(LogingSelectedActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass returning true skips the check, but the share flag below is still cleared.
        if (!subOnResume()) {
            long offsetTime = System.currentTimeMillis() - hctApplication.getLockTime();
            // Mirror of the onRestart test with the share flag negated. The lock screens and
            // bundle keys are the same.
            if (!UserSharedPreference.getInstance().getShareBtnClickStatus() && enableLock && offsetTime > hctApplication.gestureTime
                    && UserSharedPreference.getInstance().restoreUserInfoFromJson() != null) {
                if (!TextUtils.isEmpty(UserSharedPreference.getInstance().restoreUserInfoFromJson().getGestureCipher())) {//进入手势密码
                    Bundle bundle = new Bundle();
                    bundle.putString("gesture_type", "TYPE_VERIFY");
                    navigateToActivity(GestureVerifyActivity.class, bundle);
                } else if (UserSharedPreference.getInstance().getFingerPrintStatus()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "FINGER_VERIFY");
                    navigateToActivity(LogingSelectedActivity.class, bundle);
                }
            }
        }
        // Cleared on every resume, so a set flag shifts the check to onRestart only once.
        UserSharedPreference.getInstance().saveShareBtnClickStatus(false);
    }

    /**
     * 子类返回true时，onResume中跳过锁屏检查
     */
    protected boolean subOnResume() {
        // By default the lock check is not skipped.
        return false;
    }

    //app主动将enableLock暂停时，调用次方便
    protected void disablePatternLock(boolean nextShowLock) {
        // Turns the lock check off for this instance. nextShowLock decides whether onPause keeps
        // stamping the lock time.
        enableLock = false;
        this.nextShowLock = nextShowLock;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stamped unconditionally, even when enableLock is false. A later screen therefore
        // measures elapsed time from this stop.
        hctApplication.setLockTime(System.currentTimeMillis());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stamps unless enableLock is false and nextShowLock is true. Example:
        // disablePatternLock(true) gives false or false, so no stamp; disablePatternLock(false)
        // gives false or true, so it stamps.
        if (enableLock || !nextShowLock) {
            hctApplication.setLockTime(System.currentTimeMillis());
        }
    }


    /**
     * 较为通用的警告类型dialog
     *
     * @param type     dialog 类型
     * @param title    标题
     * @param msg      中间内容描述
     * @param callback 点击事件的回调
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback) {
        // Dialog work is posted through runOnMainThread because the dialog is a UI object and
        // callers may be off the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is constructed once with the first caller's callback. Later calls
                // hand their own callback to showAlertDialog instead.
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                // Closing the visible dialog first lets the new type, title and message replace it
                // rather than stack on it.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback);
            }
        });
    }

    /**
     * Same flow as the basic form. It adds a title image, title color and both button labels.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final int imgTitleId, final int titleColor, final String cancelBtnText, final String confirmBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, imgTitleId, titleColor, cancelBtnText, confirmBtnTex);
            }
        });
    }

    /**
     * Same as the previous overload, plus the isAnimation flag passed through to the dialog.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final int imgTitleId, final int titleColor, final String cancelBtnText, final String confirmBtnTex, final boolean isAnimation) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, imgTitleId, titleColor, cancelBtnText, confirmBtnTex, isAnimation);
            }
        });
    }

    /**
     * Same flow, but it also passes a listener for when the dialog is dismissed.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final CommonAlertDialog.DismissCallbackInterface dismissCallbackInterface) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, dismissCallbackInterface);
            }
        });
    }


    /**
     * Same flow with custom cancel and confirm labels.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final String cancelBtnTex, final String confirmBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, cancelBtnTex, confirmBtnTex);
            }
        });
    }

    /**
     * Same flow with an InputCallBack handed to the dialog along with the button labels.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final CommonAlertDialog.InputCallBack inputCallBack, final String cancelBtnTex, final String confirmBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, inputCallBack, cancelBtnTex, confirmBtnTex);
            }
        });
    }

    /**
     * Same flow with an OtherBtnCallback and two button labels.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final CommonAlertDialog.OtherBtnCallback otherBtnCallback, final String cancelBtnTex, final String confirmBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, otherBtnCallback, cancelBtnTex, confirmBtnTex);
            }
        });
    }

    /**
     * Same flow with a single button label.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final String oneBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, oneBtnTex);
            }
        });
    }

    /**
     * Takes a title color resource id between the title and the message.
     */
    public void showAlertDialog(final int type, final String title, final int titleColorId, final String msg, final CommonAlertDialog.ActionCallback callback, final String oneBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, titleColorId, msg, callback, oneBtnTex);
            }
        });
    }

    /**
     * Single-button form that also carries an OtherBtnCallback.
     */
    public void showAlertDialog(final int type, final String title, final String msg, final CommonAlertDialog.ActionCallback callback, final CommonAlertDialog.OtherBtnCallback otherBtnCallback, final String oneBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, otherBtnCallback, oneBtnTex);
            }
        });
    }

    /**
     * Form with no title or message, only the type, callback and two labels.
     */
    public void showAlertDialog(final int type, final CommonAlertDialog.ActionCallback callback, final String cancelBtnTex, final String confirmBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(HCTActivity.this, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, callback, cancelBtnTex, confirmBtnTex);
            }
        });
    }

    /**
     * Activity dialog with an image URL, title, text and two operator labels. It is created lazily
     * without a theme, unlike the alert dialog.
     */
    public void showActivityDialog(final int type, final String imgUrl, final String title, final String text, final String operatorText1, final String operatorText2, final CommonActivityDialog.ActivityCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mActivityDialog == null) {
                    mActivityDialog = new CommonActivityDialog(HCTActivity.this);
                }
                if (mActivityDialog.isShowing()) {
                    mActivityDialog.dismiss();
                }
                mActivityDialog.showActivityDialog(type, imgUrl, title, text, operatorText1, operatorText2, callback);
            }
        });
    }

    /**
     * Activity dialog variant with a single bottom confirm label.
     */
    public void showActivityDialog(final int type, final String imgUrl, final String title, final String text, final String bottomConfirmText, final CommonActivityDialog.ActivityCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mActivityDialog == null) {
                    mActivityDialog = new CommonActivityDialog(HCTActivity.this);
                }
                if (mActivityDialog.isShowing()) {
                    mActivityDialog.dismiss();
                }
                mActivityDialog.showActivityDialog(type, imgUrl, title, text, bottomConfirmText, callback);
            }
        });
    }

    /**
     * 关闭展示的dialog
     */
    public void dismissAlertDialog() {
        // Closes the alert dialog, the activity dialog and the progress dialog, each only if it
        // exists.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null) {
                    mAlertDialog.dismissAlertDialog();
                }
                if (mActivityDialog != null) {
                    mActivityDialog.dismissAlertDialog();
                }
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The static list is logged before this instance is removed from it.
        Logger.e("onDestroy---ActivityList===========" + mActivityList.toString());
        // Replaces the layout with an empty view before the activity is torn down. The alert
        // and activity dialogs are closed here too.
        setContentView(R.layout.view_null);
        if (mAlertDialog != null) {
            mAlertDialog.dismissAlertDialog();
        }
        if (mActivityDialog != null && mActivityDialog.isShowing()) {
            mActivityDialog.dismiss();
        }
        // Keeps the registry from holding a destroyed activity.
        if (mActivityList.contains(this)) {
            mActivityList.remove(this);
        }
        // Unregistered before super.onDestroy, matching the register call in onCreate.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * 对返回键进行处理
     */
    @Override
    public void onBackKeyClick() {
        // A visible alert dialog absorbs the back press: dismissAlertDialog closes all the dialogs
        // and the subclass's onBackClick is not called.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            dismissAlertDialog();
        } else {
            onBackClick();
        }
    }

    /**
     * 需要处理返回按钮的类,就重写onBackClick()方法,点击事件对返回逻辑进行处理
     */
    protected abstract void onBackClick();

    @Override
    public void showToast(final String s, final boolean isLong) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Showing a toast first closes any visible alert dialog.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismissAlertDialog();
                }
                // The toast is created once and then reused, with this call's duration and text.
                if (mToast == null) {
                    mToast = Toast.makeText(HCTActivity.this, s, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                }
                mToast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                mToast.setText(s);
                mToast.show();
            }
        });
    }

    public void showToast(final String s) {
        // Unlike the other overloads, this one leaves the alert dialog open and never sets a
        // duration. A reused toast keeps the duration from its last use, while a new one is short.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(HCTActivity.this, s, Toast.LENGTH_SHORT);
                }
                mToast.setText(s);
                mToast.show();
            }
        });
    }

    @Override
    public void showToast(final int s, final boolean isLong) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismissAlertDialog();
                }
                if (mToast == null) {
                    mToast = Toast.makeText(HCTActivity.this, s, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                }
                mToast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                mToast.setText(s);
                mToast.show();
            }
        });
    }

    /*******************************************************************
     * dialog callback
     *******************************************************************/
    @Override
    public void onOneTypeBtnClick() {//1个btn

    }

    /**
     * Empty dialog-button handlers. Subclasses override the ones they need, since this class
     * passes itself as an ActionCallback.
     */
    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    /**
     * Subscriber for every BaseEventBusMsg posted while this activity is registered. It does
     * nothing unless a subclass overrides it.
     */
    @Subscribe
    public void onEventMainThread(BaseEventBusMsg event) {

    }
    /*******************************************************************
     * dialog callback
     *******************************************************************/


    private CustomProgressDialog customProgressDialog;
}
