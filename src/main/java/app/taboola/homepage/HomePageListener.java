package app.taboola.homepage;

import com.taboola.android.homepage.HOME_PAGE_STATUS;

import callbacks.ConfigListener;

/**
 * Adds status updates to the ready and error callbacks of ConfigListener.
 */
public interface HomePageListener extends ConfigListener {

    /**
     * Notifies the current Home Page status.
     * @param status: value of {@link HOME_PAGE_STATUS}
     */
    void onStatusChanged(@HOME_PAGE_STATUS int status);
}
