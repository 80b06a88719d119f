/*
 * Supplies LoadSir's loading page from R.layout.loading_view and shares one instance that
 * getDefault creates lazily.
 */
package cn.selvevan.huacaitong.widget.loadsir;

import cn.selvevan.huacaitong.R;

import com.kingja.loadsir.callback.Callback;

public class LoadingCallBack extends Callback {

    public static LoadingCallBack loadingCallBack;
    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static LoadingCallBack getDefault() {
        if (loadingCallBack == null) {
            synchronized (LoadingCallBack.class) {
                if (loadingCallBack == null) {
                    loadingCallBack = new LoadingCallBack();
                }
            }
        }
        return loadingCallBack;
    }
    @Override
    protected int onCreateView() {
        return R.layout.loading_view;
    }

}
