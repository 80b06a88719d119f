/*
 * Builds a bottom tab bar from a layout with four buttons: home, product, invest and mine. Button
 * clicks reach onClick, which ignores a click on the tab that is already current and otherwise
 * passes a RADIO_* id to onRadioClick. onRadioClick updates which button shows as selected,
 * records the current tab in mCurrIndex, and notifies the optional Callback with a code from 0 to
 * 3. RADIO_FIRST instead toggles the visibility of a popup view supplied through setPopupView. The
 * setters return this so they can be chained.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.selvevan.huacaitong.R;

public class TabBar extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "TabBar";
    private Callback mCallback;
    private Context mContext;
    private ViewPager mViewPager;

    /**
     * Tab ids passed to onRadioClick; they differ from the Callback codes: home 0, product 1,
     * asset 2, mine 3.
     */
    public static final int RADIO_FIRST = 1;
    public static final int RADIO_HOME = 2;
    public static final int RADIO_PRODUCT = 3;
    public static final int RADIO_ASSET = 4;
    public static final int RADIO_MINE = 5;

    /**
     * Starts at RADIO_HOME, so the first tap on the home button is ignored by onClick until
     * another tab has been chosen.
     */
    public int mCurrIndex = RADIO_HOME;

    public int getmCurrIndex() {
        return mCurrIndex;
    }

    public void setmCurrIndex(int mCurrIndex) {
        this.mCurrIndex = mCurrIndex;
    }

    /**
     * Tracks whether the popup view is showing; only RADIO_FIRST changes it.
     */
    private boolean mIsExpendOpened = false;

    private RelativeLayout mReLayoutRoot;
    private RelativeLayout mReLayoutHome;
    private RelativeLayout mReLayoutProduct;
    private RelativeLayout mReLayoutInvest;
    private RelativeLayout mReLayoutMine;
    private RelativeLayout mReLayoutFirst;

    private Button mBtnViewHome;
    private Button mBtnProduct;
    private Button mBtnInvest;
    private Button mBtnMine;
    private ImageView mImgViewFirst;

    private View mPopupView;

    public TabBar(Context context) {
        super(context);
        initViews(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // With a root and attachToRoot true, inflate returns the root, which is this TabBar, so
        // the cast holds and the lookups search its children.
        mReLayoutRoot = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_tab_bar, this, true);
        mBtnViewHome = (Button) mReLayoutRoot.findViewById(R.id.bar_tab_home_btn);
        mBtnProduct = (Button) mReLayoutRoot.findViewById(R.id.bar_tab_product_btn);
        mBtnInvest = (Button) mReLayoutRoot.findViewById(R.id.bar_tab_invest_btn);
        mBtnMine = (Button) mReLayoutRoot.findViewById(R.id.bar_tab_mine_btn);

        // All four buttons share this listener; onClick tells them apart by identity.
        mBtnViewHome.setOnClickListener(this);
        mBtnProduct.setOnClickListener(this);
        mBtnInvest.setOnClickListener(this);
        mBtnMine.setOnClickListener(this);
    }

    /**
     * Required before onRadioClick(RADIO_FIRST), which calls setVisibility on this view without a
     * null check.
     */
    public TabBar setPopupView(View popupView) {
        mPopupView = popupView;
        return this;
    }

    public TabBar setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    public TabBar setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void onRadioClick(int radioIdx) {

        switch (radioIdx) {
            case RADIO_FIRST:
                // Each call flips the popup between GONE and VISIBLE and flips the flag to match,
                // so two calls in a row restore the starting state.
                if (mIsExpendOpened) {
                    mIsExpendOpened = false;
                    mPopupView.setVisibility(GONE);
                } else {
                    mIsExpendOpened = true;
                    mPopupView.setVisibility(VISIBLE);
                }
                animFirstBtn();
                break;
            case RADIO_HOME:
                // Home, product and mine each select their own button and clear the other three,
                // so at most one of the four shows as selected.
                enableHomeBtn(true);
                enableProductBtn(false);
                enableInvestBtn(false);
                enableMineBtn(false);
                // The callback is optional; selection state and mCurrIndex are updated either way.
                if (mCallback != null) {
                    mCallback.onHomeBtnClick(0);
                }

                mCurrIndex = RADIO_HOME;
                break;
            case RADIO_PRODUCT:
                enableHomeBtn(false);
                enableProductBtn(true);
                enableInvestBtn(false);
                enableMineBtn(false);
                if (mCallback != null) {
                    mCallback.onProductClick(1);
                }

                mCurrIndex = RADIO_PRODUCT;
                break;
            case RADIO_ASSET:
                // Only the callback is notified; button selection and mCurrIndex stay as they
                // were, so the guard in onClick never blocks a repeat tap on the invest button.
                if (mCallback != null) {
                    mCallback.onAssetClick(2);
                }
                break;
            case RADIO_MINE:
                enableHomeBtn(false);
                enableProductBtn(false);
                enableInvestBtn(false);
                enableMineBtn(true);
                if (mCallback != null) {
                    mCallback.onMineClick(3);
                }

                mCurrIndex = RADIO_MINE;
                break;
        }
    }

    /**
     * Sets the button's selected state to value, which drives any state_selected drawable or
     * colour in the button's resources.
     */
    public void enableHomeBtn(boolean value) {
        if (value) {
            mBtnViewHome.setSelected(true);
        } else {
            mBtnViewHome.setSelected(false);
        }
    }

    public void enableProductBtn(boolean value) {
        if (value) {
            mBtnProduct.setSelected(true);
        } else {
            mBtnProduct.setSelected(false);
        }
    }

    public void enableInvestBtn(boolean value) {
        if (value) {
            mBtnInvest.setSelected(true);
        } else {
            mBtnInvest.setSelected(false);
        }
    }

    public void enableMineBtn(boolean value) {
        if (value) {
            mBtnMine.setSelected(true);
        } else {
            mBtnMine.setSelected(false);
        }
    }

    /**
     * The rotation direction follows the flag's new value: opening builds 90 → 0 degrees, closing
     * builds 0 → 90, both pivoting on the centre over 300 ms.
     */
    private void animFirstBtn() {
        if (mIsExpendOpened) {
            RotateAnimation animation = new RotateAnimation(90, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            RotateAnimation animation = new RotateAnimation(0, 90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the current tab does nothing; for example, with mCurrIndex at RADIO_PRODUCT,
        // tapping the product button matches no branch.
        if (v == mBtnViewHome && mCurrIndex != RADIO_HOME) {
            onRadioClick(RADIO_HOME);
        } else if (v == mBtnProduct && mCurrIndex != RADIO_PRODUCT) {
            onRadioClick(RADIO_PRODUCT);
        } else if (v == mBtnInvest && mCurrIndex != RADIO_ASSET) {
            onRadioClick(RADIO_ASSET);
        } else if (v == mBtnMine && mCurrIndex != RADIO_MINE) {
            onRadioClick(RADIO_MINE);
        }
    }

    /**
     * Each method receives the tab's code: 0 for home, 1 for product, 2 for asset and 3 for mine.
     */
    public interface Callback {

        public void onHomeBtnClick(int code);

        public void onProductClick(int code);

        public void onAssetClick(int code);

        public void onMineClick(int code);
    }
}
