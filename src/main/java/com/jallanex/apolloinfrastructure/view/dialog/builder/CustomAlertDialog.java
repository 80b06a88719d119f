/*
 * Shows a title-and-message alert inside a platform AlertDialog whose body is a custom inflated
 * layout holding a one-button row and a two-button row. Each constructor inflates the layout and
 * looks up its views. setUp then picks the button layout, stores an ActionCallback and makes this
 * dialog the click listener. showAlertDialog fills in the texts and displays the dialog, and
 * onClick routes each button tap to the matching callback method. mType decides which row is
 * visible and whether the dialog can be cancelled.
 */
package com.jallanex.apolloinfrastructure.view.dialog.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallanex.apolloinfrastructure.R;

public class CustomAlertDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = "CustomAlertDialog";

    public static final int TYPE_TWO_BUTTON = 1;

    public static final int TYPE_ONE_BUTTON = 2;

    public static final int TYPE_NO_BUTTON = 3;

    /**
     * 页面标识
     * **/
    public static final String TYPE_DIALOG = "typeDialog";

    private TextView mTVTitle;

    private TextView mTVMsg;

    private TextView mTVOneConfirmBtn;

    private TextView mTVTwoCancelBtn;

    private TextView mTVTwoConfirmBtn;

    private View mVContainer;

    private LinearLayout mLLTwo;

    private LinearLayout mLLOne;

    private Context mContext;

    private ActionCallback mCallback;

    private int mType = TYPE_ONE_BUTTON;

    public CustomAlertDialog(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    protected CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initViews();
    }

    protected CustomAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initViews();
    }

    private void initViews(){
        // Requested before the view is attached and before the dialog is first created, because
        // window features must be requested before content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with a null parent and attachToRoot false, so the layout is a standalone view
        // that setView can take as the dialog body.
        mVContainer = LayoutInflater.from(mContext).inflate(R.layout.b_view_alert_dialog,null,false);
        mTVTitle = (TextView) mVContainer.findViewById(R.id.title);
        mTVMsg = (TextView) mVContainer.findViewById(R.id.msg);
        mTVTwoConfirmBtn = (TextView) mVContainer.findViewById(R.id.two_confirm_btn);
        mTVTwoCancelBtn = (TextView) mVContainer.findViewById(R.id.two_cancel_btn);
        mTVOneConfirmBtn = (TextView)mVContainer.findViewById(R.id.one_confirm_btn);
        mLLTwo = (LinearLayout)mVContainer.findViewById(R.id.two_btn);
        mLLOne = (LinearLayout)mVContainer.findViewById(R.id.one_btn);
        setView(mVContainer);
    }

    public CustomAlertDialog setUp(int type, ActionCallback callback){
        // Only the one- and two-button types pass this check, so TYPE_NO_BUTTON, though handled by
        // setType, is reached only through showAlertDialog.
        if (type != TYPE_ONE_BUTTON && type != TYPE_TWO_BUTTON){
            throw new RuntimeException("不支持类型");
        }
        setType(type);
        mCallback = callback;
        // The whole one-button row, not a text view inside it, receives clicks, which is why
        // onClick compares the view against mLLOne.
        mLLOne.setOnClickListener(this);
        mTVTwoConfirmBtn.setOnClickListener(this);
        mTVTwoCancelBtn.setOnClickListener(this);
        return this;
    }

    /**
     * Both button types make the dialog non-cancellable, so it closes only from code.
     * TYPE_NO_BUTTON hides both rows and allows cancel by back key and outside touch. Any other
     * value still overwrites mType but leaves visibility and cancel settings as they were.
     */
    private void setType(int type){
        mType = type;
        if (mType == TYPE_ONE_BUTTON){
            mLLOne.setVisibility(View.VISIBLE);
            mLLTwo.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }else if(mType == TYPE_TWO_BUTTON){
            mLLOne.setVisibility(View.GONE);
            mLLTwo.setVisibility(View.VISIBLE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }else if(mType == TYPE_NO_BUTTON){
            mLLOne.setVisibility(View.GONE);
            mLLTwo.setVisibility(View.GONE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    public void showAlertDialog(int type,String title,String msg){
        setType(type);
        mTVTitle.setText(title);
        mTVMsg.setText(msg);
        // A dialog that is already showing is dismissed and shown again, now carrying the new type
        // and texts.
        if (isShowing()){
            dismiss();
        }
        show();
    }

    public void dismissAlertDialog(){
        if (isShowing()) {
            dismiss();
        }
    }

    public void setActionCallback(ActionCallback callback){
        mCallback = callback;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a callback is set, and no branch dismisses the dialog, so the
        // callback decides whether to close it.
        if (mCallback == null){
            return;
        }
        if (view == mLLOne){
            mCallback.onOneTypeBtnClick();
        }else if (view == mTVTwoCancelBtn){
            mCallback.onTwoTypwCancelBtnClick();
        }else if (view == mTVTwoConfirmBtn){
            mCallback.onTwoTypeConfirmBtnClick();
        }
    }

    /**
     * Implemented by the caller with one method per button; onClick calls these on the UI thread.
     */
    public interface ActionCallback{

        void onOneTypeBtnClick();

        void onTwoTypeConfirmBtnClick();

        void onTwoTypwCancelBtnClick();
    }
}
