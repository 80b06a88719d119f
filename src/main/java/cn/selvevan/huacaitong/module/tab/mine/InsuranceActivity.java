/*
 * Web page screen built on CommonH5Activity, with sharing turned off and the title taken from the
 * inherited title field. It adds a delete icon on the right of the navigation bar that closes the
 * screen at once. Back, whether from the bar or the system, walks the web history before
 * finishing.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;

public class InsuranceActivity extends CommonH5Activity{
    private static final String TAG = InsuranceActivity.class.getSimpleName();

    private ImageView right2Img;

    @Override
    protected void addCrossFire() {

    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {

    }

    @Override
    protected String getNavTitle() {
        return this.title;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // super.initViews runs first, then the second right-hand image is taken from navbarView.
        right2Img = navbarView.getRight2Img();
        right2Img.setImageResource(R.drawable.nav_delete);
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    protected void showSomething() {

    }

    /**
     * 点击后退
     */
    @Override
    public void onBackClick() {
        backtoUp();
    }

    /**
     * Steps back one page in the web history while there is one, and finishes the activity only
     * when the history is exhausted.
     */
    private void backtoUp() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
           finish();
        }
    }

    @Override
    public void onNavigateBtnClick(View v) {
        // The second right-hand image closes the screen whatever the web history holds.
        if(v == rightImg)
        {
            showSomething();
        }
        else if(v == imgViewBack)
        {
            backtoUp();
        }
        else if(v == right2Img)
        {
            finish();
        }
    }
}
