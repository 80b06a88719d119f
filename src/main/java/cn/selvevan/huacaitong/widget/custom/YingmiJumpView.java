/*
 * Overlay tip, inflated from a layout with a content panel, a background view, an enter button and
 * a close icon, that plays a dismiss animation when either control is tapped. The enter button
 * hides the tip and notifies the optional callback. The close icon hides the tip and also animates
 * the background, without notifying. The isNeed flag carries the choice of animating the
 * background from the click into animYingmiView, and it is reset when the content animation ends.
 */
package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;

import com.jallanex.apolloinfrastructure.BaseApplication;

public class YingmiJumpView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private final static int DISSMIS_JUMP_VIEW = 1;

    Handler handler = HCTApplication.getHandler();

    public interface YingmiJumpCallBack {
        void onAnimationEnd();
    }

    public YingmiJumpView(Context context) {
        super(context);
        initView(context);
    }

    public YingmiJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YingmiJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private RelativeLayout yingmiView;

    private RelativeLayout yingmiRoot;

    private View yingmi_bg;

    private RelativeLayout yingmi_jump_content;

    private TextView enterYingmi;

    private ImageView yingmi_detele;

    private void initView(Context context) {
        this.context = context;
        yingmiView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.yingmi_jump_tip, this, true);
        yingmiRoot = (RelativeLayout) findViewById(R.id.yingmi_jump_tip_root);
        yingmi_bg = findViewById(R.id.yingmi_bg);
        yingmi_jump_content = (RelativeLayout) findViewById(R.id.yingmi_jump_content);
        enterYingmi = (TextView) findViewById(R.id.btn_enter_yingmi);
        yingmi_detele = (ImageView) findViewById(R.id.yingmi_detele);

        enterYingmi.setOnClickListener(this);
        yingmi_detele.setOnClickListener(this);
    }

    /**
     * Set by onClick just before animYingmiView reads it; after a tap it is true only from a close
     * tap until the end of its animation.
     */
    private boolean isNeed = false;


    @Override
    public void onClick(View view) {
        // Enter animates the content with the second dismiss animation and requests the callback;
        // close uses the other dismiss animation and skips the callback.
        if (view == enterYingmi) {
            isNeed = false;
            animYingmiView(R.anim.anim_yingmi_jump_dismiss_2, true, true);

        } else if (view == yingmi_detele) {
            isNeed = true;
            animYingmiView(R.anim.anim_yingmi_jump_dismiss, true, false);

        }
    }

    private YingmiJumpCallBack yingmiJumpCallBack;

    public void setYingmiJumpCallBack(YingmiJumpCallBack yingmiJumpCallBack) {
        this.yingmiJumpCallBack = yingmiJumpCallBack;
    }

    /**
     * Makes the root visible first so the animation plays on a shown view. anim animates the
     * content panel, dissmis decides whether the root is hidden or kept visible at the end, and
     * needed decides whether the callback runs.
     */
    public void animYingmiView(int anim, final boolean dissmis, final boolean needed) {
        yingmiRoot.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), anim);
        Animation bg = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.anim_yingmi_jump_bg_dismiss);

        yingmi_jump_content.startAnimation(animation);
        // The background animates only after a close tap. A call from outside gets it only while
        // isNeed is still true from such a tap.
        if (isNeed == true) {
            yingmi_bg.startAnimation(bg);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The callback's onAnimationEnd is invoked here, when the content animation
                // starts, not when it finishes.
                if (needed) {
                    if (yingmiJumpCallBack != null) {
                        yingmiJumpCallBack.onAnimationEnd();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing isNeed at the end stops a later call from animating the background
                // unless another close tap sets it first.
                if (dissmis) {
                    yingmiRoot.setVisibility(GONE);
                } else {
                    yingmiRoot.setVisibility(VISIBLE);
                }
                isNeed = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
