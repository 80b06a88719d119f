/*
 * Shows a fixed web page under a common action bar: initViews inflates the layout, sets the title,
 * turns on JavaScript and loads HCTApi.YINGMI_COMPANY_DETAIL into the WebView, and the back image
 * finishes the screen.
 */
package cn.selvevan.huacaitong.module.oldTab.product.yingmi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;

public class YingmiDetailActivity extends HCTActivity
{
	private ImageView actionbarBack ;

	private TextView actionbarTitle ;

	private WebView webviewYingmiDetail ;

	@Override
	public void initVariables(Bundle savedInstanceState) {
		
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_yingmi_detail);
		actionbarTitle = (TextView)this.findViewById(R.id.actionbar_common_title);
		actionbarTitle.setText("盈米财富");
		actionbarBack = (ImageView)this.findViewById(R.id.actionbar_common_back);
		webviewYingmiDetail = (WebView)this.findViewById(R.id.webview_yingmi_detail);
		// JavaScript is enabled before loadUrl so that the page's scripts run from its first load.
		webviewYingmiDetail.getSettings().setJavaScriptEnabled(true);
		webviewYingmiDetail.loadUrl(HCTApi.YINGMI_COMPANY_DETAIL);
		actionbarBack.setOnClickListener(this);
	}

    @Override
    public void initBeforeSetContentView()
    {

    }

	@Override
	public void loadData() {
		
	}

	@Override
	public void handleUIMessage(Message message) {
		
	}

	@Override
	public void handleBackgroundMessage(Message message) {
		
	}

	@Override
	public void onClick(View view) {
		// Clicks on any view other than the back image go to the parent class's handler.
		if(view==actionbarBack) {
			finish();
		} else {
			super.onClick(view);
		}
	}

	@Override
	public void onBackClick() {
		onBackPressed();
	}

    @Override
    public void onHomeClick()
    {

    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
