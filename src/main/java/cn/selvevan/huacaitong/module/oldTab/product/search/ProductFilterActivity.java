/*
 * Shows a filter screen with three groups of tappable options (seven type views, eight base views
 * and five limit views) below a title bar with a back button. All twenty option views and the back
 * button use this activity as their click listener. onClick tells the back button apart by
 * identity and passes any other view to handlerClickReturn. That method ends the screen with
 * RESULT_OK and no result data, so the caller learns only that some option was tapped, not which
 * one. The integer read from the launching intent is kept in mType.
 */
package cn.selvevan.huacaitong.module.oldTab.product.search;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;

public class ProductFilterActivity extends HCTActivity {
    private static final String TAG = ProductSearchActivity.class.getSimpleName();

    /**
     * Read from the launching intent's "type" extra; stays 0 when no extras were sent.
     */
    private int mType;
    /**  视图控件  **/
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private TextView mTexViewType1;
    private TextView mTexViewType2;
    private TextView mTexViewType3;
    private TextView mTexViewType4;
    private TextView mTexViewType5;
    private TextView mTexViewType6;
    private TextView mTexViewType7;
    private TextView mTexViewBase1;
    private TextView mTexViewBase2;
    private TextView mTexViewBase3;
    private TextView mTexViewBase4;
    private TextView mTexViewBase5;
    private TextView mTexViewBase6;
    private TextView mTexViewBase7;
    private TextView mTexViewBase8;
    private TextView mTexViewDate1;
    private TextView mTexViewDate2;
    private TextView mTexViewDate3;
    private TextView mTexViewDate4;
    private TextView mTexViewDate5;

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initVariables(Bundle bundle) {
        // getExtras() returns null when the intent carries no extras, hence the check;
        // Bundle.getInt also yields 0 when the key is absent.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mType = b.getInt("type");
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        // The layout must be set before the findViewById calls below, or they would return null
        // and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_filter_product);
        //**********************************************************//
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("筛选");
        // Sends back-button taps to onClick here, where the screen finishes without a result being
        // set.
        mImgViewBack.setOnClickListener(this);
        //**********************************************************//
        mTexViewType1 = (TextView) findViewById(R.id.type_1);
        mTexViewType2 = (TextView) findViewById(R.id.type_2);
        mTexViewType3 = (TextView) findViewById(R.id.type_3);
        mTexViewType4 = (TextView) findViewById(R.id.type_4);
        mTexViewType5 = (TextView) findViewById(R.id.type_5);
        mTexViewType6 = (TextView) findViewById(R.id.type_6);
        mTexViewType7 = (TextView) findViewById(R.id.type_7);
        //**********************************************************//
        mTexViewBase1 = (TextView) findViewById(R.id.base_1);
        mTexViewBase2 = (TextView) findViewById(R.id.base_2);
        mTexViewBase3 = (TextView) findViewById(R.id.base_3);
        mTexViewBase4 = (TextView) findViewById(R.id.base_4);
        mTexViewBase5 = (TextView) findViewById(R.id.base_5);
        mTexViewBase6 = (TextView) findViewById(R.id.base_6);
        mTexViewBase7 = (TextView) findViewById(R.id.base_7);
        mTexViewBase8 = (TextView) findViewById(R.id.base_8);

        //**********************************************************//
        mTexViewDate1 = (TextView) findViewById(R.id.limit_1);
        mTexViewDate2 = (TextView) findViewById(R.id.limit_2);
        mTexViewDate3 = (TextView) findViewById(R.id.limit_3);
        mTexViewDate4 = (TextView) findViewById(R.id.limit_4);
        mTexViewDate5 = (TextView) findViewById(R.id.limit_5);
        //**********************************************************//
        mTexViewType1.setOnClickListener(this);
        mTexViewType2.setOnClickListener(this);
        mTexViewType3.setOnClickListener(this);
        mTexViewType4.setOnClickListener(this);
        mTexViewType5.setOnClickListener(this);
        mTexViewType6.setOnClickListener(this);
        mTexViewType7.setOnClickListener(this);
        //**********************************************************//
        mTexViewBase1.setOnClickListener(this);
        mTexViewBase2.setOnClickListener(this);
        mTexViewBase3.setOnClickListener(this);
        mTexViewBase4.setOnClickListener(this);
        mTexViewBase5.setOnClickListener(this);
        mTexViewBase6.setOnClickListener(this);
        mTexViewBase7.setOnClickListener(this);
        mTexViewBase8.setOnClickListener(this);
        //**********************************************************//
        mTexViewDate1.setOnClickListener(this);
        mTexViewDate2.setOnClickListener(this);
        mTexViewDate3.setOnClickListener(this);
        mTexViewDate4.setOnClickListener(this);
        mTexViewDate5.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackClick() {
        // No result is set on this path, so the caller gets RESULT_CANCELED, the default when none
        // is set, unlike an option tap.
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * The view argument is not read, so every option yields the same bare RESULT_OK with no data
     * intent.
     */
    private void handlerClickReturn(View v) {
        // any filter option closes the screen with a positive result
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the stored back view; a click from any other view reaching
        // this method counts as an option tap.
        if (v == mImgViewBack) {
            finish();

        } else {
            handlerClickReturn(v);
        }
        // Runs after finish() in both branches, because finish() only schedules the close and the
        // superclass handler still receives the click.
        super.onClick(v);
    }
}
