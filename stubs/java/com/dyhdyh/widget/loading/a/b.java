// Stand-in for dyhdyh's LoadingDialog (com.dyhdyh.widget.loading.dialog), not served by any registry; kept under the obfuscated name a.b the app uses.
package com.dyhdyh.widget.loading.a;

import android.app.Dialog;
import android.content.Context;

import com.dyhdyh.widget.loading.b.a;

public class b {
    private static Dialog lastDialog;

    private final Context context;
    private final a factory;
    private CharSequence message;
    private boolean cancelable = true;

    private b(Context context, a factory) {
        this.context = context;
        this.factory = factory;
    }

    /** make(context, factory) */
    public static b a(Context context, a factory) {
        return new b(context, factory);
    }

    /** setMessage */
    public b a(CharSequence message) {
        this.message = message;
        return this;
    }

    /** setCancelable */
    public b a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** create(): the factory's dialog with message and cancelable applied; it becomes the one cancel() dismisses. */
    public Dialog a() {
        Dialog dialog = factory.a(context);
        factory.a(dialog, message);
        dialog.setCancelable(cancelable);
        int style = factory.a();
        if (style != 0) {
            dialog.getWindow().setWindowAnimations(style);
        }
        lastDialog = dialog;
        return dialog;
    }

    /** cancel(): dismisses the dialog created last. */
    public static void c() {
        if (lastDialog != null) {
            lastDialog.dismiss();
            lastDialog = null;
        }
    }
}
