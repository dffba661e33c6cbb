// Stands for Taboola's logger (TBLLogger, Taboola SDK not served here) under its minified name h_2: a = debug, b = error.
package com.taboola.android.utils;

import android.util.Log;

public final class h_2 {
    public static void a(String tag, String message) { Log.d(tag, message); }

    public static void b(String tag, String message) { Log.e(tag, message); }
}
