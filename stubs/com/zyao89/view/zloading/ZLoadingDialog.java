/*
 * Stand-in for the ZLoadingDialog library's dialog, which no registry here serves: a plain
 * loading dialog that shows its hint text, with only the members that this app calls.
 */
package com.zyao89.view.zloading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class ZLoadingDialog {

    private final Context context;
    private String hintText;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        return this;
    }

    public ZLoadingDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public Dialog create() {
        dialog = new AlertDialog.Builder(context).setMessage(hintText).create();
        return dialog;
    }

    /** After create(), as the other calls. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
