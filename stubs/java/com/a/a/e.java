// Stand-in for the obfuscated logger com.a.a.e (library not identified, not served): static one-line logging to android.util.Log.
package com.a.a;

import android.util.Log;

public class e {

    public static void a(String message) {
        Log.d("Logger", message);
    }
}
