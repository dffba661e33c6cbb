/*
 * Exposes the chapter list, the loading flag and the title as observable LiveData, plus a command
 * that shows the controls.
 */
package p4;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.chapters.model.Chapter;

public interface ControlsActions {
    LiveData<List<Chapter>> getItems();

    LiveData<Boolean> getLoadingState();

    LiveData<String> getTitle();

    void showControls();
}
