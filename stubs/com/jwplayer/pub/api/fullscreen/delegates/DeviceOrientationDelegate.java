// Stands for JW Player's com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate (SDK not served).
package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public class DeviceOrientationDelegate {
    /**
     * Does nothing here, whereas the real delegate reacts to device rotation.
     */
    public DeviceOrientationDelegate(Activity activity, Lifecycle lifecycle, Handler handler) {
    }
}
