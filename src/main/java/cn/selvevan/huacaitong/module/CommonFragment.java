/*
 * Base fragment that wires shared UI helpers for subclasses. On view creation it registers with
 * the event bus and, when the layout contains the common action bar, binds the bar's back, title
 * and search views with this fragment as the click listener. It keeps one reused Toast and one
 * reused CommonAlertDialog, and every dialog method wraps its work in runOnMainThread. Visibility
 * changes from setUserVisibleHint drive onVisible, which calls the subclass's lazyLoad. The event
 * bus registration made in onViewCreated is undone in onDestroy, so the two must stay paired.
 */
package cn.selvevan.huacaitong.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.BaseEventBusMsg;
import cn.selvevan.huacaitong.utils.EventBusUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.fragment.impl.BaseFragment;
import com.jallanex.mvpframework.MVPPresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment,在基础Fragment上可根据快速搭建UI布局
 * <p/>
 */

public abstract class CommonFragment extends BaseFragment implements CommonAlertDialog.ActionCallback,
        View.OnClickListener {

    private static final String TAG = "CommonFragment";

    /**
     * 存在导航条(ActionBar) 才对其进行初始化
     */
    protected RelativeLayout mRelLayoutBar;

    protected ImageView mImgViewBack;
    protected TextView mTexViewTitle;
    protected ImageView mImgViewSearch;
    protected ImageView mImgViewOrder;

    /**
     * Mirrors the last value passed to setUserVisibleHint, so subclasses can read it, for example
     * inside lazyLoad.
     */
    protected boolean isVisible = false;

    /**
     * Created by the first dialog method that runs and reused after that; onDestroy dismisses it.
     */
    protected CommonAlertDialog mAlertDialog;

    protected MVPPresenter mPresenter;

    /**
     * 抽取showToast ，节省每次实例化内存的消耗
     */

    private Toast mToast;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The matching unregister is in onDestroy.
        EventBusUtils.register(this);
        if (view != null) {
            mRelLayoutBar = (RelativeLayout) view.findViewById(R.id.common_action_bar);
            // Layouts without the common action bar leave all bar fields null, so subclasses must
            // null-check them. mImgViewOrder is never assigned in this class.
            if (mRelLayoutBar != null) {
                mImgViewBack = (ImageView) view.findViewById(R.id.actionbar_common_back);
                mTexViewTitle = (TextView) view.findViewById(R.id.actionbar_common_title);
                mImgViewSearch = (ImageView) view.findViewById(R.id.actionbar_right_img_2);
                mImgViewBack.setOnClickListener(this);
                mImgViewSearch.setOnClickListener(this);
            }

        }
    }


    /**
     * Toast相关
     */

    @Override
    public void showToast(String msg, boolean mIsLong) {
        // The first call creates the Toast. Later calls only change its duration and text, so
        // repeated calls reuse one Toast object instead of building a new one each time.
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, msg, mIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        mToast.setDuration(mIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * Unlike the two-argument overload, this does not reset the duration, so a Toast first made
     * long stays long.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    @Override
    public void showToast(int msgStringRes, boolean mIsLong) {
        if (mToast == null) {
            // 1 and 0 are the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT. The duration is
            // set again just below either way.
            mToast = Toast.makeText(mActivity, msgStringRes, mIsLong ? 1 : 0);
        }
        mToast.setDuration(mIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.setText(msgStringRes);
        mToast.show();
    }

    /**
     * Like showToast(String), this keeps whatever duration the shared Toast last had.
     */
    public void showToast(int msgStringRes) {
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, msgStringRes, Toast.LENGTH_SHORT);
        }
        mToast.setText(msgStringRes);
        mToast.show();
    }


    @Override
    public void showSoftInput() {
        if (mActivity != null) {
            // Uses the application context from HCTApplication, but still does nothing when the
            // fragment has no activity. toggleSoftInput shows the keyboard if it is hidden and
            // hides it if it is shown.
            InputMethodManager imm = (InputMethodManager) HCTApplication.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void hideSoftInput() {
        if (mActivity != null) {
            InputMethodManager imm = (InputMethodManager) HCTApplication.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the window token of the focused view. With no focused view the call is
            // skipped and the keyboard stays as it is.
            if (mActivity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    /**
     * ************************** AlertDialog相关 *****************************
     */
    public void showAlertDialog(final int type, final String title,
                                final String msg, final CommonAlertDialog.ActionCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    // Only the callback given on the first show reaches the constructor. Later
                    // shows pass their own callback to the dialog's show method, because the
                    // dialog is not rebuilt.
                    mAlertDialog = new CommonAlertDialog(mActivity, R.style.CommonDialogTheme, callback);
                }
                // A dialog that is already showing is dismissed first, so the new message replaces
                // the old one in the same dialog instance.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg,
                        callback);
            }
        });
    }

    /**
     * 显示富文本
     */
    public void showHtmlAlertDialog(final int type, final String title,
                                    final String msg, final CommonAlertDialog.ActionCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(mActivity, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showHtmlAlertDialog(type, title, msg,
                        callback);
            }
        });
    }

    public void showAlertDialog(final int type, final String title,
                                final String msg, final long mDuration, final CommonAlertDialog.ActionCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(mActivity, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, mDuration,
                        callback);
            }
        });
    }

    /**
     * In this variant the callback comes before the custom cancel and confirm button labels in the
     * signature.
     */
    public void showAlertDialog(final int type, final String title, final String msg,
                                final CommonAlertDialog.ActionCallback callback, final String cancelBtnTex,
                                final String confirmBtnTex) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog == null) {
                    mAlertDialog = new CommonAlertDialog(mActivity, R.style.CommonDialogTheme, callback);
                }
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog.showAlertDialog(type, title, msg, callback, cancelBtnTex,
                        confirmBtnTex);
            }
        });
    }

    public void dismissAlertDialog() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if no dialog method has run yet.
                if (mAlertDialog != null) {
                    mAlertDialog.dismissAlertDialog();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog so it does not stay open past the fragment, then removes the
        // event bus registration made in onViewCreated.
        if (mAlertDialog != null) {
            mAlertDialog.dismissAlertDialog();
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearRootView is empty here; it is a hook subclasses can override to run when the view
        // is destroyed.
        clearRootView();
    }

    public void clearRootView() {
    }

    /**
     * 懒加载
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back through getUserVisibleHint after super stores it, so onVisible and
        // onInvisible follow the stored value.
        if (getUserVisibleHint()) {
            // 相当于Fragment的onResume
            isVisible = true;
            onVisible();
        } else {
            // 相当于Fragment的onPause
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * lazyLoad runs each time the fragment becomes visible, so a subclass that should load only
     * once must guard that itself.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();


    protected void onInvisible() {
    }

    @Subscribe
    public void onEventMainThread(BaseEventBusMsg msg) {
    }

    /**
     * Default no-op handlers for the dialog buttons, so subclasses implement only the ones they
     * need.
     */
    @Override
    public void onOneTypeBtnClick() {
    }


    @Override
    public void onTwoTypeConfirmBtnClick() {
    }

    @Override
    public void onTwoTypwCancelBtnClick() {
    }
}
