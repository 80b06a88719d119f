/*
 * Shows a static help screen for the order record list. initViews inflates the layout, gives the
 * shared action bar a white background and a title, and fills ten TextViews from fixed string
 * resources. Nothing is loaded and no messages are handled. The only interaction is the back
 * arrow, which closes the screen through onClick.
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;

public class OrderRecordQuestionActivity extends HCTActivity {

    /**
     * The back arrow, which onClick compares by identity with the tapped view.
     */
    private ImageView backKey;

    private RelativeLayout titleBarbg;

    private TextView title;

    /**
     * Ten explanation rows: row N is bound to record_question_N and filled with
     * order_record_explain_N, and they are used only in initViews.
     */
    private TextView explain1;
    private TextView explain2;
    private TextView explain3;
    private TextView explain4;
    private TextView explain5;
    private TextView explain6;
    private TextView explain7;
    private TextView explain8;
    private TextView explain9;
    private TextView explain10;


    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle saveInBundle) {

    }

    @Override
    public void initViews(Bundle saveInBundle) {
        // This must run before the findViewById calls below, or they return null and the setText
        // calls throw.
        setContentView(R.layout.activity_order_record_question);
        backKey = (ImageView) findViewById(R.id.actionbar_common_back);

        title = (TextView) findViewById(R.id.actionbar_common_title);
        // The title comes from an escaped literal in code rather than a string resource.
        title.setText("\u4ea4\u6613\u72b6\u6001");
        titleBarbg = (RelativeLayout) findViewById(R.id.common_action_bar);
        titleBarbg.setBackgroundColor(Color.WHITE);

        explain1 = (TextView) findViewById(R.id.record_question_1);
        explain2 = (TextView) findViewById(R.id.record_question_2);
        explain3 = (TextView) findViewById(R.id.record_question_3);
        explain4 = (TextView) findViewById(R.id.record_question_4);
        explain5 = (TextView) findViewById(R.id.record_question_5);
        explain6 = (TextView) findViewById(R.id.record_question_6);
        explain7 = (TextView) findViewById(R.id.record_question_7);
        explain8 = (TextView) findViewById(R.id.record_question_8);
        explain9 = (TextView) findViewById(R.id.record_question_9);
        explain10 = (TextView) findViewById(R.id.record_question_10);

        explain1.setText(R.string.order_record_explain_1);
        explain2.setText(R.string.order_record_explain_2);
        explain3.setText(R.string.order_record_explain_3);
        explain4.setText(R.string.order_record_explain_4);
        explain5.setText(R.string.order_record_explain_5);
        explain6.setText(R.string.order_record_explain_6);
        explain7.setText(R.string.order_record_explain_7);
        explain8.setText(R.string.order_record_explain_8);
        explain9.setText(R.string.order_record_explain_9);
        explain10.setText(R.string.order_record_explain_10);

        // Registering the activity itself as the listener sends back-arrow taps into onClick
        // below.
        backKey.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        // The action-bar back hook behaves like the system back button.
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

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

    @Override
    public void onClick(View v) {
        // When the back arrow is tapped, finish() closes the screen, but super.onClick is still
        // called afterward with the same view.
        if (v == backKey) {
            finish();
        }
        super.onClick(v);
    }
}
