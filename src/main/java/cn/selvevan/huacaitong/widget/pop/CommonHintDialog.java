/*
 * Shows a title-less dialog with a hint text and either a progress spinner, an icon, or neither,
 * chosen on each call. Every constructor builds the views once through initView. showHintDialog
 * then sets visibility and text and shows the dialog again.
 */
package cn.selvevan.huacaitong.widget.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

public class CommonHintDialog extends Dialog{

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ICON = 2;

    private Context mContext;
    private ProgressBar mPBLoading;
    private ImageView mIVIcon;
    private TextView mTVHint;
    private int mType = -1;//hint展示类型

    public CommonHintDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CommonHintDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    protected CommonHintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView(){
        // The no-title feature has to be requested before setContentView, because Android throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_hint);
        mPBLoading = (ProgressBar) findViewById(R.id.progressbar);
        mIVIcon = (ImageView) findViewById(R.id.icon);
        mTVHint = (TextView) findViewById(R.id.hint);
    }

    public void showHintDialog(int type, String hint){
        // A dialog that is already visible is dismissed first, so the new content appears through
        // a fresh show() call.
        if(this.isShowing()){
           this.dismiss();
        }

        // -1 hides both indicators. A type other than -1, TYPE_LOADING or TYPE_ICON leaves them as
        // the previous call set them.
        if(type == -1){
            mPBLoading.setVisibility(View.GONE);
            mIVIcon.setVisibility(View.GONE);
        }else if(type == TYPE_LOADING){
            mPBLoading.setVisibility(View.VISIBLE);
            mIVIcon.setVisibility(View.GONE);
        }else if(type == TYPE_ICON){
            mPBLoading.setVisibility(View.GONE);
            mIVIcon.setVisibility(View.VISIBLE);
        }

        // A null or empty hint keeps whatever text the view already has, either the layout's
        // default or the last hint shown.
        if(!TextUtils.isEmpty(hint)){
            mTVHint.setText(hint);
        }

        CommonHintDialog.this.show();
    }
}
