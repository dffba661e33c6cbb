/*
 * Takes a scroll-position delegate together with JW Player's device-orientation and system UI
 * delegates when it is built.
 */
package fullscreenhandlers;

import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate;

import scrolldelegates.ScrollPositionDelegate;

public class DelegatingFullscreenHandler {
    public DelegatingFullscreenHandler(ScrollPositionDelegate scrollDelegate, DeviceOrientationDelegate orientationDelegate,
                                       SystemUiDelegate systemUiDelegate) {
    }
}
