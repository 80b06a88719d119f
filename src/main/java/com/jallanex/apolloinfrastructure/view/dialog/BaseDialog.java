/*
 * Builds a plain platform Dialog through a nested builder. The builder captures a Context, and its
 * stage methods return the same builder so calls can be chained. build() then hands the builder to
 * a private constructor that passes only that context to the Dialog superclass.
 */
package com.jallanex.apolloinfrastructure.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog {

    private static final String TAG = "BaseDialog";

    /**
     * Private, so instances come only from Builder.build().
     */
    private BaseDialog(Builder builder){
        super(builder.mContext);
    }

    public static class Builder{

        private Context mContext;
        private int mThemeResId = -1;
        private DialogInterface.OnCancelListener mCancelListener;
        private boolean isCancelable;

        public Builder(Context context){
            mContext = context;
        }

        public Builder initBuilder(){
            return this;
        }

        public Builder buildHeader(){
            return this;
        }

        public Builder buildContent(){
            return this;
        }

        public Builder buildFooter(){
            return this;
        }

        public Builder buildOperation(){
            return this;
        }

        public BaseDialog build() {

            return new BaseDialog(this);
        }
    }
}
