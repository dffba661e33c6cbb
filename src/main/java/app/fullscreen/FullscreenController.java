/*
 * Records the fullscreen state and, on each real change, posts an enter or exit call to the
 * fullscreen delegate through the given Handler, so the delegate runs on that Handler's thread.
 */
package app.fullscreen;

import android.os.Handler;

import fullscreenhandlers.FullscreenHandler;

public final class FullscreenController {
    public FullscreenHandler fullscreenDelegate;
    public boolean enabled = true;
    private Handler handler;
    private boolean fullscreen = false;

    public FullscreenController(Handler handler) {
        this.handler = handler;
    }

    private void notifyFullscreenChanged(boolean fs) {
        if (fs) {
            this.fullscreenDelegate.enterFullscreen();
        } else {
            this.fullscreenDelegate.exitFullscreen();
        }
    }

    public final void setFullscreen(final boolean fullscreen) {
        // Ignores calls while no delegate is set or when the value already matches, so repeated
        // requests post nothing.
        if (this.fullscreenDelegate != null && fullscreen != this.fullscreen) {
            this.fullscreen = fullscreen;
            this.handler.post(() -> FullscreenController.this.notifyFullscreenChanged(fullscreen));
        }
    }

}
