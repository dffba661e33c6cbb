/*
 * Contract for a control that reports its component type and observable visibility.
 */
package app.controls;

import androidx.lifecycle.LiveData;

import app.components.ComponentType;

public interface ControlComponent {
    ComponentType getType();

    LiveData<Boolean> getVisibleLiveData();
}
