// Stand-in for dyhdyh's loading DialogFactory (com.dyhdyh.widget.loading.factory), not served by any registry.
package com.dyhdyh.widget.loading.factory;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {

    /** The animation style of the dialog's window, 0 for none. */
    int getAnimateStyleId();

    /** Writes the message into the dialog. */
    void setMessage(Dialog dialog, CharSequence message);

    /** Creates the dialog. */
    Dialog onCreateDialog(Context context);
}
