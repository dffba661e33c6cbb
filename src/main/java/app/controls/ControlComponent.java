package app.controls;

import androidx.lifecycle.LiveData;

import app.controls.model.ControlType;

/**
 * A control identified by its type that exposes its visibility as observable data.
 */
public interface ControlComponent {
    ControlType getType();

    LiveData<Boolean> getVisibleLiveData();
}
