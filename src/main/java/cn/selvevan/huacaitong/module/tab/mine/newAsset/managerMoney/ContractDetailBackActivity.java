/*
 * Keeps the contract title and URL from the same intent extras that ContractDetailActivity reads,
 * and sets the activity_contract layout. It loads no data and handles no messages, and its back
 * click calls onBackPressed.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;

public class ContractDetailBackActivity extends HCTActivity {

    private String contractTitle ;
    private String contractUrl ;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Intent intent = getIntent();
        contractTitle = intent.getStringExtra("contractTitle");
        contractUrl = intent.getStringExtra("contractUrl");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contract);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }
}
