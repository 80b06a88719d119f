/*
 * Builds a title bar by inflating a shared layout into itself and handing out its parts: the title
 * text, back button, right-side texts and image, and a title image. The getters for the title
 * image, right text 2 and right image 2 also make the item visible and register the bar as its
 * click listener, so calling the getter is what switches an item on. Each registered click is
 * passed, with the clicked view, to the one NavigateBarCallback if one is set. The setters return
 * the bar for chaining.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

public class NavigateBar extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "NavigateBar";

    private Context mContext;

    /**
     * 整个ActionBar的父布局
     */
    private RelativeLayout mReLayoutRoot;

    /**
     * ActionBar最左侧返回按钮
     */
    private ImageView mImgViewBack;

    /**
     * ActionBar中间的Title
     */
    private TextView mTexViewTitle;

    /**
     * ActionBar右侧的信息图标
     */
    private ImageView mImgViewMsg;

    /**
     * ActionBar右侧的设置图标
     */
    private ImageView mImgViewSetting;


    private TextView right1Text;

    private ImageView right2Imag;

    private TextView right2Text;

    private ImageView title_img;

    /**
     * Making the image visible and registering the listener are repeated on each call, which
     * leaves the same state.
     */
    public ImageView getTitle_img() {
        title_img.setVisibility(VISIBLE);
        title_img.setOnClickListener(this);
        return title_img;
    }

    public TextView getRight2Text() {
        right2Text.setVisibility(VISIBLE);
        right2Text.setOnClickListener(this);
        return right2Text;
    }

    /**
     * Replaces only the field; the view inflated into the bar stays where it is.
     */
    public void setRight2Text(TextView right2Text) {
        this.right2Text = right2Text;
    }

    /**
     * Unlike the other item getters, this leaves visibility and listeners as they are.
     */
    public TextView getRight1Text() {
        return right1Text;
    }

    public void setRight1Text(TextView right1Text) {
        this.right1Text = right1Text;
    }

    public NavigateBar(Context context) {
        super(context);
        initViews(context);
    }

    public NavigateBar(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    public NavigateBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        mContext = context;

        // With attachToRoot true, inflate returns the root it was given, which is this bar, so
        // mReLayoutRoot refers to this view.
        mReLayoutRoot = (RelativeLayout) LayoutInflater.from(mContext).
                inflate(R.layout.bar_action_common, this, true);

        right2Text=(TextView)mReLayoutRoot.findViewById(R.id.actionbar_common_right_2);
        right1Text=(TextView)mReLayoutRoot.findViewById(R.id.actionbar_common_right_1);
        mImgViewBack = (ImageView) mReLayoutRoot.findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) mReLayoutRoot.findViewById(R.id.actionbar_common_title);
        right2Imag = (ImageView) mReLayoutRoot.findViewById(R.id.actionbar_right_img_2);
        title_img = (ImageView) mReLayoutRoot.findViewById(R.id.title_img);

        // The back button is the only item wired at construction; the other items are wired by
        // their getters.
        mImgViewBack.setOnClickListener(this);
    }

    /**
     * Receives every click this bar listens to; it may stay null, in which case clicks are
     * dropped.
     */
    private NavigateBarCallback mNavBarCallback;

    public NavigateBar setNavigateBarCallback(NavigateBarCallback callback) {
        mNavBarCallback = callback;
        return this;
    }

    public NavigateBar setTitleText(String title) {
        mTexViewTitle.setText(title);
        return this;
    }



    /**
     * Only hides the back button; it shows no other item.
     */
    public NavigateBar setSettingBtn() {
        mImgViewBack.setVisibility(GONE);
        return this;
    }

    @Override
    public void onClick(View v) {

        if (mNavBarCallback != null) {
            mNavBarCallback.onNavigateBtnClick(v);
        }
    }

    public interface NavigateBarCallback {
        void onNavigateBtnClick(View view);
    }

    /**
     * Registers the listener again and returns the back button.
     */
    public ImageView getImgViewBack() {
        mImgViewBack.setOnClickListener(this);
        return mImgViewBack;
    }

    public TextView getTexViewTitle() {
        return mTexViewTitle;
    }

    public ImageView getImgViewMsg() {
        return mImgViewMsg;
    }

    /**
     * Makes the right-side image visible and clickable before returning it.
     */
    public ImageView getRight2Img() {
        right2Imag.setVisibility(VISIBLE);
        right2Imag.setOnClickListener(this);
        return right2Imag;
    }

}
