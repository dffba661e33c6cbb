/*
 * Exposes the hosting Activity, lets the mini player report that it connected, and lets screens
 * show or hide the playback controls.
 */
package podcast;

import android.app.Activity;

/**
 * The activity that hosts the podcast media browser and its mini player.
 */
public interface MediaBrowserHost {
    Activity getActivity();

    void onMiniPlayerFragmentConnected();

    void showPlaybackControls();

    void hidePlaybackControls();
}
