/*
 * Shows a small hint dialog that has an optional spinner or icon above a line of text. The Builder
 * collects the context, message and cancel settings. buildDialog passes the builder to a private
 * constructor, which sets the content view, applies cancelability and the cancel listener, and
 * writes the message. showHintDialog then chooses which indicator is visible and updates the text
 * before showing. Only buildDialog produces a dialog; the AlertDialog and DialogFragment variants
 * throw UnsupportedOperationException.
 */
package com.jallanex.apolloinfrastructure.view.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallanex.apolloinfrastructure.R;

public class HintDialog extends Dialog {

    private static final String TAG = "HintDialog";

    public static final int TYPE_LOADING = 1;

    public static final int TYPE_ICON = 2;

    private ProgressBar mPBLoading;

    private ImageView mIVIcon;

    private TextView mTVHint;

    private Context mContext;

    private int mType = -1;

    /**
     * initView runs first because mTVHint must exist before the builder's message is written into
     * it. A null or empty message keeps the text the layout already has.
     */
    private HintDialog(Builder builder){
        super(builder.mContext);
        mContext = builder.mContext;
        initView();
        setCancelable(builder.mIsCancelable);
        setOnCancelListener(builder.mCancelListener);
        if (!TextUtils.isEmpty(builder.mMsg)) {
            mTVHint.setText(builder.mMsg);
        }
    }

    private void initView(){
        // Requested before setContentView, because the platform requires window features to be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.b_view_hint_dialog);
        mPBLoading = (ProgressBar)findViewById(R.id.progressbar);
        mIVIcon = (ImageView)findViewById(R.id.icon);
        mTVHint = (TextView)findViewById(R.id.hint);
    }

    /**
     * Type -1 hides both indicators, TYPE_LOADING shows only the progress bar and TYPE_ICON shows
     * only the image. Any other value keeps the visibility left by the previous call. A null or
     * empty hint likewise keeps the previous text.
     */
    public void showHintDialog(int type,String hint){
        if (isShowing()){
            dismiss();
        }
        if (type == -1){
            mPBLoading.setVisibility(View.GONE);
            mIVIcon.setVisibility(View.GONE);
        }else if(type ==  TYPE_LOADING){
            mPBLoading.setVisibility(View.VISIBLE);
            mIVIcon.setVisibility(View.GONE);
        }else if(type == TYPE_ICON){
            mPBLoading.setVisibility(View.GONE);
            mIVIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(hint)){
            mTVHint.setText(hint);
        }
        show();
    }

    /**
     * Only stores settings; nothing reaches a dialog until buildDialog. Each buildDialog call
     * creates a new HintDialog, so one builder can produce several dialogs with the same settings.
     */
    public static class Builder implements IDialogBuilder{

        private Context mContext;

        private int mLayoutResId = -1;

        private View mView = null;

        private String mTitle;

        private String mMsg;

        private boolean mIsCancelable;

        private DialogInterface.OnCancelListener mCancelListener;

        public Builder(Context context){
            mContext = context;
        }

        /**
         * The two initBuilder overloads exclude each other: setting a layout id clears the view,
         * setting a view clears the id, and -1 means no layout id.
         */
        public IDialogBuilder initBuilder(int resId){
            mLayoutResId = resId;
            mView = null;
            return this;
        }

        @Override
        public IDialogBuilder initBuilder(View view) {
            mView = view;
            mLayoutResId = -1;
            return this;
        }


        public IDialogBuilder buildFooter(){
            return this;
        }

        public IDialogBuilder buildOperation(){
            return this;
        }

        @Override
        public IDialogBuilder buildHeader(String title) {
            mTitle = title;
            return this;
        }

        @Override
        public IDialogBuilder buildContent(String msg) {
            mMsg = msg;
            return this;
        }

        /**
         * The listener is kept only when cancelable is true; false drops it, so the built dialog
         * gets a null cancel listener. Without this call the dialog is not cancelable, since
         * mIsCancelable defaults to false.
         */
        @Override
        public IDialogBuilder buildCancelOperation(boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            mIsCancelable = cancelable;
            if (mIsCancelable){
                mCancelListener = cancelListener;
            }else {
                mCancelListener = null;
            }
            return this;
        }

        @Override
        public Dialog buildDialog() {
            return new HintDialog(this);
        }

        /**
         * This builder supports only buildDialog; the message of the exception is the class tag.
         */
        @Override
        public AlertDialog buildAlertDialog() {
            throw new UnsupportedOperationException(TAG);
        }

        @Override
        public DialogFragment buildDialogFragment() {
            throw new UnsupportedOperationException(TAG);
        }
    }
}
