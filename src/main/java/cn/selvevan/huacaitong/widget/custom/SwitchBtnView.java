/*
 * Segmented control of up to three text buttons. The chosen button is marked with
 * setSelected(false) and the others with setSelected(true), the reverse of the usual flag. Taps go
 * through onClick, which updates selectedBtn and notifies the optional OnSelectedListener only
 * when the choice actually changes. Choosing the right button also requires a logged-in user;
 * otherwise the login screen is started and the selection stays put. setBtnSelected only repaints
 * the flags and text colours, and the setText overloads switch between the two-button and
 * three-button forms.
 */
package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;

/**
 * Description : 开关按钮控件
 */
public class SwitchBtnView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.actionbar_common_switch_left)
    TextView switchLeft;
    @BindView(R.id.actionbar_common_switch_middle)
    TextView switchMiddle;
    @BindView(R.id.actionbar_common_switch_right)
    TextView switchRight;
    @BindView(R.id.switch_btn_commom)
    LinearLayout switchBtn;

    private Context context;

    public static final int LEFT_SWITCH_BTN = 1;

    public static final int MIDDLE_SWITCH_BTN = 2;

    public static final int RIGHT_SWITCH_BTN = 3;

    /**
     * The current choice, one of the three constants. It starts at LEFT_SWITCH_BTN and only
     * onClick changes it.
     */
    public int selectedBtn;

    private static int btnLeft = LEFT_SWITCH_BTN;

    /**
     * Each shorter constructor delegates down to the three-argument one, which stores the context
     * and builds the views, so initView runs once per instance.
     */
    public SwitchBtnView(Context context) {
        this(context, null);
        this.context = context;
    }

    public SwitchBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SwitchBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view before binding, so the bound fields are set from
        // here on.
        View view = View.inflate(getContext(), R.layout.view_switch_control, this);
        ButterKnife.bind(this, view);
        selectedBtn = LEFT_SWITCH_BTN;
        // Left keeps its default unselected state, which under this control's inverted flag marks
        // it as chosen, matching selectedBtn.
        switchMiddle.setSelected(true);
        switchRight.setSelected(true);
        switchLeft.setOnClickListener(this);
        switchRight.setOnClickListener(this);
        switchMiddle.setOnClickListener(this);
    }

    public void setBtnSelected(int btnIndex) {
        // Changes only the look: selected flags and text colours are set for the given index,
        // while selectedBtn and the listener are left alone. A later tap on that button is
        // therefore still treated as a change. Any other index leaves every button as it was.
        if (LEFT_SWITCH_BTN == btnIndex) {
            switchLeft.setSelected(false);
            switchLeft.setTextColor(getResources().getColor(R.color.white));
            switchMiddle.setSelected(true);
            switchMiddle.setTextColor(getResources().getColor(R.color.splash_bg));
            switchRight.setSelected(true);
            switchRight.setTextColor(getResources().getColor(R.color.splash_bg));
        } else if (MIDDLE_SWITCH_BTN == btnIndex) {
            switchLeft.setSelected(true);
            switchLeft.setTextColor(getResources().getColor(R.color.splash_bg));
            switchMiddle.setSelected(false);
            switchMiddle.setTextColor(getResources().getColor(R.color.white));
            switchRight.setSelected(true);
            switchRight.setTextColor(getResources().getColor(R.color.splash_bg));
        } else if (RIGHT_SWITCH_BTN == btnIndex) {
            switchLeft.setSelected(true);
            switchLeft.setTextColor(getResources().getColor(R.color.splash_bg));
            switchMiddle.setSelected(true);
            switchMiddle.setTextColor(getResources().getColor(R.color.splash_bg));
            switchRight.setSelected(false);
            switchRight.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public interface OnSelectedListener {
        void OnSelected(int selectedBtn);
    }

    public OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.actionbar_common_switch_left:
                // Taps on the button already chosen are ignored. This path updates the flags but
                // not the text colours that setBtnSelected sets.
                if (selectedBtn != LEFT_SWITCH_BTN) {
                    switchRight.setSelected(true);
                    switchMiddle.setSelected(true);
                    switchLeft.setSelected(false);
                    selectedBtn = LEFT_SWITCH_BTN;
                    if (onSelectedListener != null) {
                        onSelectedListener.OnSelected(LEFT_SWITCH_BTN);
                    }
                }
                break;
            case R.id.actionbar_common_switch_middle:
                if (selectedBtn != MIDDLE_SWITCH_BTN) {
                    switchRight.setSelected(true);
                    switchMiddle.setSelected(false);
                    switchLeft.setSelected(true);
                    selectedBtn = MIDDLE_SWITCH_BTN;
                    if (onSelectedListener != null) {
                        onSelectedListener.OnSelected(MIDDLE_SWITCH_BTN);
                    }
                }
                break;
            case R.id.actionbar_common_switch_right:
                if (selectedBtn != RIGHT_SWITCH_BTN) {
                    // Without a login, the right button opens the login screen through the stored
                    // context and keeps the current choice, so the user has to tap again after
                    // logging in.
                    if (!UserSharedPreference.getInstance().isLogin()) {
                        Intent intentLogin = new Intent(context, LoginActivity.class);
                        context.startActivity(intentLogin);
                    } else {
                        switchRight.setSelected(false);
                        switchMiddle.setSelected(true);
                        switchLeft.setSelected(true);
                        selectedBtn = RIGHT_SWITCH_BTN;
                        if (onSelectedListener != null) {
                            onSelectedListener.OnSelected(RIGHT_SWITCH_BTN);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Toggles tapping on all three buttons together; the current choice and its look are
     * unchanged.
     */
    public void setClickablity(boolean isClickabe) {
        switchRight.setClickable(isClickabe);
        switchLeft.setClickable(isClickabe);
        switchMiddle.setClickable(isClickabe);
    }

    public void setText(String textBtnLeft, String textBtnMiddle, String textBtnRight) {
        switchLeft.setText(textBtnLeft);
        switchMiddle.setText(textBtnMiddle);
        switchRight.setText(textBtnRight);
        switchLeft.setVisibility(VISIBLE);
        switchMiddle.setVisibility(VISIBLE);
        switchRight.setVisibility(VISIBLE);

    }

    /**
     * Two-button form: the middle button is removed from the layout with GONE, and its text is
     * left as it was.
     */
    public void setText(String textBtnLeft, String textBtnRight) {
        switchLeft.setText(textBtnLeft);
        switchRight.setText(textBtnRight);
        switchLeft.setVisibility(VISIBLE);
        switchMiddle.setVisibility(GONE);
        switchRight.setVisibility(VISIBLE);
    }

    public TextView getSwitchLeft() {
        return switchLeft;
    }

    public TextView getSwitchRight() {
        return switchRight;
    }
}
