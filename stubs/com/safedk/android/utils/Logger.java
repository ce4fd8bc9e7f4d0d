package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for outside logging code, which is not served here: logs through android.util.Log. */
public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
