/*
 * Presents a two-item choice list inside a platform AlertDialog built from a custom inflated
 * layout. The constructors inflate the layout and attach it with setView. setUp stores an
 * ActionCallback and makes this dialog the click listener of both items, after which onClick
 * forwards each tap to the matching callback method. showAlertDialog and dismissAlertDialog wrap
 * show and dismiss with a check on whether the dialog is showing.
 */
package com.jallanex.apolloinfrastructure.view.dialog.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jallanex.apolloinfrastructure.R;

public class ListAlertDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = "ListAlertDialog";

    private View mVContainer;

    private TextView mTVItemOne;

    private TextView mTVItemTwo;

    private Context mContext;

    private ActionCallback mCallback;

    public ListAlertDialog(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    protected ListAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initViews();
    }

    protected ListAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initViews();
    }

    private void initViews(){
        // Must come before setView and before the first show, because window features cannot be
        // requested once content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVContainer = LayoutInflater.from(mContext).inflate(R.layout.b_view_list_alert_dialog,null,false);
        mTVItemOne = (TextView) mVContainer.findViewById(R.id.item_1);
        mTVItemTwo = (TextView) mVContainer.findViewById(R.id.item_2);
        setView(mVContainer);
    }

    /**
     * The items do nothing until setUp runs; setActionCallback swaps the callback but attaches no
     * listeners.
     */
    public ListAlertDialog setUp(ActionCallback callback){
        mCallback = callback;
        mTVItemOne.setOnClickListener(this);
        mTVItemTwo.setOnClickListener(this);
        return this;
    }

    public void showAlertDialog(){
        // An already showing dialog is dismissed first and then shown again.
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
        // Taps are ignored while no callback is set, and none of the branches closes the dialog,
        // so the callback must call dismissAlertDialog when needed.
        if (mCallback == null){
            return;
        }
        if (view == mTVItemOne){
            mCallback.onOneItemClick();
        }else if (view == mTVItemTwo){
            mCallback.onTwoItemClick();
        }
    }

    /**
     * Implemented by the caller; onClick calls these on the UI thread, once for each tapped item.
     */
    public interface ActionCallback{

        void onOneItemClick();
        void onTwoItemClick();
    }
}
