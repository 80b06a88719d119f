/*
 * Declares a chainable dialog builder: every setup step returns the builder so calls can be
 * chained. Three terminal methods produce a platform Dialog, a support AlertDialog or a support
 * DialogFragment, and an implementation may support only some of them.
 */
package com.jallanex.apolloinfrastructure.view.dialog.builder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dialog 构建者接口
 * **/
public interface IDialogBuilder {

    IDialogBuilder initBuilder(int resId);

    IDialogBuilder initBuilder(View view);

    IDialogBuilder buildHeader(String title);

    IDialogBuilder buildContent(String msg);

    IDialogBuilder buildFooter();

    /**
     * The listener only matters when cancelable is true.
     */
    IDialogBuilder buildCancelOperation(boolean cancelable, DialogInterface.OnCancelListener cancelListener);

    IDialogBuilder buildOperation();

    Dialog buildDialog();

    AlertDialog buildAlertDialog();

    DialogFragment buildDialogFragment();
}
