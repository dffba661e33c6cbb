// Stands for JW Player's com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate (SDK not served).
package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Lifecycle;

public class SystemUiDelegate {
    /**
     * Does nothing here, whereas the real delegate hides and restores the system bars.
     */
    public SystemUiDelegate(Activity activity, Lifecycle lifecycle, Handler handler, View decorView) {
    }
}
