/*
 * Static screen that sets the action-bar title, wires the back icon and fills a text view with the
 * app name and version name followed by 版本. No data is loaded, and the message handlers do
 * nothing.
 */
package cn.selvevan.huacaitong.module.tab.mine.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.utils.StringUtils;

public class AboutUsActivity extends HCTActivity {

    private static final String TAG = AboutUsActivity.class.getSimpleName();
    private MorePresenter mPresenter;
    private TextView mTexViewVersion;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_more_us);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("关于我们");
        mImgViewBack.setOnClickListener(this);
        mTexViewVersion = (TextView) findViewById(R.id.app_version);
        // Joins name, version name and 版本 with no separators, so a name A and version 1.0 give
        // A1.0版本.
        mTexViewVersion.setText(StringUtils.getAppName() + StringUtils.getAppVersionName() + "版本");
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Tapping the back icon finishes the activity, and every click, including that one, is then
     * passed on to the base class.
     */
    @Override
    public void onClick(View view) {
        if (view == mImgViewBack) {
            finish();
        }
        super.onClick(view);
    }
}
