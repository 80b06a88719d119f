package cn.selvevan.huacaitong.widget.BottomScroll;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

/**
 * 底部选择框: 拍照 / 从相册选择 / 取消. 选择结果交给 ResultCallBack (1 拍照, 2 相册).
 */
public class ZssCommomBottomView implements View.OnClickListener {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_GALLERY = 2;

    private final Dialog mDialog;
    private final ResultCallBack mCallBack;
    private final TextView mTexViewCamera;
    private final TextView mTexViewGallery;
    private final TextView mTexViewCancel;

    public ZssCommomBottomView(Context context, ResultCallBack callBack) {
        mCallBack = callBack;
        mDialog = new Dialog(context, R.style.time_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.bg_content_common));
        mTexViewCamera = addItem(context, root, "拍照", 0);
        mTexViewGallery = addItem(context, root, "从相册选择", 1);
        mTexViewCancel = addItem(context, root, "取消", dp(context, 8));
        mDialog.setContentView(root);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private TextView addItem(Context context, LinearLayout root, String text, int topMargin) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(context.getResources().getColor(R.color.black_text_kyc));
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
        params.topMargin = topMargin;
        root.addView(item, params);
        return item;
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
        if (mCallBack == null) {
            return;
        }
        if (v == mTexViewCamera) {
            mCallBack.handle(TYPE_CAMERA);
        } else if (v == mTexViewGallery) {
            mCallBack.handle(TYPE_GALLERY);
        }
    }

    public interface ResultCallBack {
        /**
         * @param type 1 拍照, 2 从相册选择
         */
        void handle(int type);
    }
}
