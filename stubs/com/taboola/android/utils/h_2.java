// Stands for Taboola's logger (com.taboola.android.utils.TBLLogger under its minified name; the
// Taboola SDK is not served here): writes to android.util.Log.
package com.taboola.android.utils;

import android.util.Log;

public final class h_2 {
    public static void a(String tag, String message) { Log.d(tag, message); }

    public static void b(String tag, String message) { Log.e(tag, message); }

    public static void j(String tag, String message) { Log.w(tag, message); }
}
