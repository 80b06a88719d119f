/*
 * Concrete CommonFragment in which every override is empty. initViews returns null, so it supplies
 * no layout of its own, and lazyLoad, loadData and both message handlers do nothing.
 */
package cn.selvevan.huacaitong.module;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonListViewFragment extends CommonFragment {

    @Override
    public void dismissDialog(int type) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initVariables(Bundle bundle, Bundle savedBundle) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    /**
     * These restate CommonFragment's no-op button handlers without adding behaviour.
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
