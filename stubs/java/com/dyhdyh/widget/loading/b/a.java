// Stand-in for dyhdyh's loading DialogFactory (com.dyhdyh.widget.loading.factory), not served by any registry; kept under the obfuscated name b.a the app uses.
package com.dyhdyh.widget.loading.b;

import android.app.Dialog;
import android.content.Context;

public interface a {

    /** The animation style of the dialog's window, 0 for none. */
    int a();

    /** Writes the message into the dialog. */
    void a(Dialog dialog, CharSequence message);

    /** Creates the dialog. */
    Dialog a(Context context);
}
