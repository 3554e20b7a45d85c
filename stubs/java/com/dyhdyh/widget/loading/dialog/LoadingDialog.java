// Stand-in for dyhdyh's LoadingDialog (com.dyhdyh.widget.loading.dialog), not served by any registry.
package com.dyhdyh.widget.loading.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dyhdyh.widget.loading.factory.DialogFactory;

public class LoadingDialog {
    private static Dialog lastDialog;

    private final Context context;
    private final DialogFactory factory;
    private CharSequence message;
    private boolean cancelable = true;

    private LoadingDialog(Context context, DialogFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public static LoadingDialog make(Context context, DialogFactory factory) {
        return new LoadingDialog(context, factory);
    }

    public LoadingDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The factory's dialog with message and cancelable applied; it becomes the one cancel() dismisses. */
    public Dialog create() {
        Dialog dialog = factory.onCreateDialog(context);
        factory.setMessage(dialog, message);
        dialog.setCancelable(cancelable);
        int style = factory.getAnimateStyleId();
        if (style != 0) {
            dialog.getWindow().setWindowAnimations(style);
        }
        lastDialog = dialog;
        return dialog;
    }

    /** Dismisses the dialog created last. */
    public static void cancel() {
        if (lastDialog != null) {
            lastDialog.dismiss();
            lastDialog = null;
        }
    }
}
