/*
 * Two calls that switch the player into and out of fullscreen.
 */
package fullscreenhandlers;

public interface FullscreenHandler {
    void enterFullscreen();

    void exitFullscreen();
}
