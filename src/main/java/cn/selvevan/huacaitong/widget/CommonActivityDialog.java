/*
 * A dialog that shows a promotional card from common_dialog_activity: a background image, a title,
 * a description and either one center button or two side buttons. The constructor inflates the
 * layout and binds its views. Each showActivityDialog variant then fills the views, switches the
 * button row through setType, stores the callback and shows the dialog with an entrance animation.
 * A click on the rule image or on any button is passed to the callback and then plays an exit
 * animation, and the end of that animation dismisses the dialog.
 */
package cn.selvevan.huacaitong.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jallanex.apolloinfrastructure.BaseApplication;

public class CommonActivityDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = CommonActivityDialog.class.getSimpleName();



    /**
     * Values passed to setType and to the showActivityDialog variants to choose the two-button or
     * the one-button row.
     */
    public static final int TYPE_TWO_BTN = 1;
    public static final int TYPE_ONE_BTN = 2;
    private int type;

    @BindView(R.id.activity_bg_pic)
    SimpleDraweeView activityBgPic;
    @BindView(R.id.activity_rule)
    ImageView activityRule;
    @BindView(R.id.title_activity)
    TextView titleActivity;
    @BindView(R.id.btn_left_activity)
    TextView btnLeftActivity;
    @BindView(R.id.btn_right_activity)
    TextView btnRightActivity;
    @BindView(R.id.btn_center_activity)
    TextView btnCenterActitity;
    @BindView(R.id.two_btn_root)
    LinearLayout twoBtnRoot;
    @BindView(R.id.one_btn_root)
    LinearLayout oneBtnRoot;
    @BindView(R.id.desc_activity)
    TextView descActivity;
    @BindView(R.id.activity_root)
    RelativeLayout activityRoot;


    /**
     * Root of the inflated layout; ButterKnife looks up all the bound views inside it.
     */
    private View mVContainer;


    /**
     * Replaced only by a non-null callback, so passing null to a show call keeps the previous one.
     */
    private ActivityCallback mCallback;

    private Context mContext;

    /**
     * Only this public constructor wires the click listeners; the private constructors inflate the
     * layout but register no clicks.
     */
    public CommonActivityDialog(Context context) {
        super(context);
        this.mContext = context;
        initViews();
        activityRule.setOnClickListener(this);
        btnLeftActivity.setOnClickListener(this);
        btnRightActivity.setOnClickListener(this);
        btnCenterActitity.setOnClickListener(this);
    }

    private CommonActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initViews();
    }


    private CommonActivityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initViews();
    }


    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVContainer = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_activity, null, false);
        // Binding must come before setView, because activityRoot stays null until ButterKnife
        // fills it from mVContainer.
        ButterKnife.bind(this, mVContainer);
        setView(activityRoot);
    }

    /**
     * A null or empty message, or a null view, leaves the current text unchanged.
     */
    public void setTwoBtnTex(TextView view, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (view != null) {
                view.setText(msg);
            }
        }
    }

    /**
     * Returns at once when the dialog is hidden. Otherwise it plays the exit animation and leaves
     * the dismiss to onAnimationEnd; if loading or starting the animation throws, the exception is
     * swallowed and the dialog stays up.
     */
    public void dismissAlertDialog() {

        if (!isShowing()) {
            return;
        }
        try {
            showAnimation(false, R.anim.anim_yingmi_jump_dismiss);
        } catch (Exception localException) {

        }
    }


    @Override
    public void onClick(View v) {
        // With no callback set, a click returns here and does not close the dialog.
        if (mCallback == null) {
            return;
        }
        if (v == activityRule) {
            mCallback.onActivityRuleClick();
        } else if(v == btnLeftActivity){
            mCallback.onLeftBtnClick();
        } else if(v == btnRightActivity){
            mCallback.onRightBtnClick();
        } else if(v == btnCenterActitity){
            mCallback.onCenterBtnClick();
        }

        // Every handled click closes the dialog after its callback, the rule image included.
        dismissAlertDialog();

    }


    /**
     * The texts are updated only when type is TYPE_TWO_BTN; any other type still switches the row
     * but keeps earlier texts. An empty URL keeps the previous image.
     */
    public void showActivityDialog(int type,String backgroundUrl, String title,  String desc,String leftBtnText,String rightBtnText, final ActivityCallback callback) {
        if(!TextUtils.isEmpty(backgroundUrl)){
            activityBgPic.setImageURI(Uri.parse(backgroundUrl));
        }


        setType(type);

        if (callback != null) {
            this.mCallback = callback;
        }

        if(type ==TYPE_TWO_BTN){
            updateControl(title,desc,leftBtnText,rightBtnText);
        }

        // A dialog that is already showing is dismissed and then shown again, so the entrance
        // animation plays from the start.
        if(isShowing()){
            dismiss();
        }
        // The cast requires the context to be an HCTActivity and throws ClassCastException for any
        // other context.
        if (!((HCTActivity) mContext).isFinishing()) {
            show();
            showAnimation(true,R.anim.anim_yingmi_jump_show);
        }
    }

    /**
     * Only the exit animation (isShow false) dismisses the dialog when it ends; the entrance
     * animation leaves the dialog showing.
     */
    private void  showAnimation(final boolean isShow,int anim){
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), anim);
        activityRoot.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!isShow){
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * One-button counterpart: the center text is updated only when type is TYPE_ONE_BTN, and the
     * rest of the flow is the same.
     */
    public void showActivityDialog(int type,String backgroundUrl, String title,  String desc,String centerBtnText, final ActivityCallback callback) {

        if(!TextUtils.isEmpty(backgroundUrl)){
            activityBgPic.setImageURI(Uri.parse(backgroundUrl));
        }

        setType(type);

        if (callback != null) {
            this.mCallback = callback;
        }


        if(type ==TYPE_ONE_BTN){
            updateControl(title,desc,centerBtnText);
        }

        if(isShowing()){
            dismiss();
        }
        if (!((HCTActivity) mContext).isFinishing()) {
            show();
            showAnimation(true,R.anim.anim_yingmi_jump_show);
        }

    }

    private void updateControl(String title, String desc, String centerText) {
        titleActivity.setText(title);
        descActivity.setText(desc);
        btnCenterActitity.setText(centerText);
    }

    private void updateControl(String title, String desc, String leftText,String rightText) {
        titleActivity.setText(title);
        descActivity.setText(desc);
        btnLeftActivity.setText(leftText);
        btnRightActivity.setText(rightText);
    }

    /**
     * Any value other than the two constants is stored but leaves the visibility of both rows
     * unchanged.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            //一个按钮
            case TYPE_ONE_BTN:
                oneBtnRoot.setVisibility(View.VISIBLE);
                twoBtnRoot.setVisibility(View.GONE);
                break;
            //两个按钮
            case TYPE_TWO_BTN:
                oneBtnRoot.setVisibility(View.GONE);
                twoBtnRoot.setVisibility(View.VISIBLE);
                break;
        }
    }

    public SimpleDraweeView getBackPic(){
        return activityBgPic;
    }

    /**
     * There is one method per clickable view, and onClick calls dismissAlertDialog after each of
     * them.
     */
    public interface ActivityCallback {

        void onActivityRuleClick();

        void onLeftBtnClick();

        void onRightBtnClick();

        void onCenterBtnClick();
    }


}
