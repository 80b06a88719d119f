/*
 * Shows a full-width dialog anchored to the bottom of the screen that holds one scrolling picker
 * column, and passes the chosen string to a ResultHandler. The constructor builds the dialog once
 * and wires its cancel and select buttons. setDatas copies the options into the picker, selects
 * the first one, and turns scrolling on only when there is more than one option. show attaches the
 * selection listener, triggers a selection and opens the dialog. The listener and the select
 * button share selectedText: the listener writes it and the select button reads it.
 */
package cn.selvevan.huacaitong.widget.BottomScroll;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

import java.util.ArrayList;

public class ZssBottomScrollPicker {

    private ZssCirculateView zssCirculateView; //滚动控件
    private Dialog datePickerDialog; //日期控件
    private Context context;
    /**
     * Written only by the listener that addListener attaches, and null until the first selection
     * event arrives; the select button hands whatever it holds to the handler.
     */
    private String selectedText; //选中的文本

    private TextView tv_cancle; //取消
    private TextView tv_select; //选择
    private ResultHandler handler; //结果处理函数
    private ArrayList<String> strings; //选项列表

    public static enum SCROLL_TYPE { //滚动列表显示的格式
        HOUR(1), MINUTE(2);
        public int value;
        SCROLL_TYPE(int value) {
            this.value = value;
        }
    }

    /**
     * Sum of the two enum values, 1 + 2 = 3.
     */
    private int scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;

    /**
     * The constructor sets this to true; show, setIsLoop and setSelectedTime do nothing while it
     * is false.
     */
    private boolean canAccess = false;


    /**
     * initDialog must run before initView, because initView looks up its views inside the dialog's
     * content.
     */
    public ZssBottomScrollPicker(Context context, ResultHandler resultHandler) {
        this.canAccess = true;
        this.context = context;
        this.handler = resultHandler;
        initDialog();
        initView();
    }
    /**
     * 初始化控件
     */

    private void initDialog() {
        // The null check keeps the dialog from being rebuilt if this method is called again.
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            // Because the dialog cannot be cancelled, the back key and outside touches do not
            // close it; only the two buttons wired in initView dismiss it.
            datePickerDialog.setCancelable(false);
            // Window features must be requested before setContentView, or Android throws.
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_date_picker);
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The dialog width is set to the screen width in pixels; with bottom gravity, the
            // dialog becomes a full-width sheet along the bottom edge.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }
    }


    private void initView() {
        zssCirculateView = (ZssCirculateView) datePickerDialog.findViewById(R.id.year_pv);
        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the handler.
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null handler is allowed; the dialog still closes.
                if (handler != null) {
                    handler.handle(selectedText);
                }
                datePickerDialog.dismiss();
            }
        });
    }


    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(ArrayList<String> datas) {
        // The list is created lazily and then reused; its contents are replaced, so later changes
        // to the caller's list do not reach the picker. A null datas throws at addAll.
        if (strings == null) {
            strings = new ArrayList<String>();
        }
        strings.clear();
        strings.addAll(datas);
        loadComponent();
    }

    /**
     * 加载控件
     */
    private void loadComponent() {
        zssCirculateView.setData(strings);
        // Every data load resets the selection to index 0, the first option.
        zssCirculateView.setSelected(0);
        executeScroll();
    }

    /**
     * 监听子控件
     */

    private void addListener() {
        // The listener is attached in show rather than in the constructor, so selections only
        // reach selectedText after show has run.
        zssCirculateView.setOnSelectListener(new ZssCirculateView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedText = text;
                // Each selection pulses the whole picker.
                executeAnimator(zssCirculateView);
            }
        });

    }

    /**
     * 执行动画效果
     *
     * @param contentTV
     */

    private void executeAnimator(View contentTV) {
        // Over 200 ms, alpha goes 1 → 0 → 1 and scale goes 1 → 1.3 → 1, so the view ends in its
        // original state.
        ObjectAnimator.ofPropertyValuesHolder(contentTV,
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f)
        ).setDuration(200).start();
    }


    /**
     * 是否能够滚动
     */
    private void executeScroll() {

        // Zero or one option disables scrolling; for example, size 1 gives false and size 2 gives
        // true.
        zssCirculateView.setCanScroll(strings.size() > 1);
    }

    /**
     * 显示控件
     */
    public void show() {
        if (canAccess) {
            canAccess = true;
            // The listener must be attached before performSelect, otherwise the selection reported
            // by that call would not be stored in selectedText.
            addListener();
            zssCirculateView.performSelect(); //执行监听器
            datePickerDialog.show();
        }
    }



    /**
     * Receives selectedText when the select button is pressed; the value can be null if no
     * selection event has fired.
     */
    public interface ResultHandler {
        public void handle(String time);
    }


    public void setIsLoop(boolean isLoop) {
        if (canAccess) {
            zssCirculateView.setIsLoop(isLoop);
        }
    }


    /**
     * 设置选中的
     */

    public void setSelectedTime() {
        // Re-selects the first option by its text and re-applies the scroll rule; if the list is
        // empty, only the scroll rule runs.
        if (canAccess) {
            if (strings != null && strings.size() > 0) {
                zssCirculateView.setSelected(strings.get(0));
            }
            executeScroll();
        }
    }

}
