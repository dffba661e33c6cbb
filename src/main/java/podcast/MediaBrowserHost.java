package podcast;

import android.app.Activity;

/**
 * The activity that hosts the podcast media browser and its mini player.
 */
public interface MediaBrowserHost {
    Activity getActivity();

    void onMediaControllerConnected();

    void notifyControllerUpdated();

    void notifyControllerReset();

    void closeMiniPlayer();
}
