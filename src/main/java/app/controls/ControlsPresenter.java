/*
 * Builds the controls view model from the container view and the configured component map, then
 * re-applies visibility for every component type. refreshAll runs the update directly when already
 * on the main looper, and otherwise posts it to the injected handler.
 */
package app.controls;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.components.ComponentType;
import app.controls.timer.DefaultControlsTimer;

import com.jwplayer.ui.views.ControlsContainerView;

public final class ControlsPresenter {
    public PlayerControlsManager settings;
    private Handler handler;
    public ControlsViewModel controller;

    public ControlsPresenter(@NonNull ControlsContainerView controlsContainerView, @NonNull Handler handler, @NonNull PlayerControlsManager config, @NonNull LifecycleOwner lifecycleOwner) {
        settings = config;
        this.handler = handler;
        controller = new ControlsViewModel(controlsContainerView, config.components, new DefaultControlsTimer(), lifecycleOwner);
    }

    private void updateAllViews(ComponentVisibility compNotShown) {
        // Walks every enum value; excluded types return early inside updateComponent.
        for (ComponentType type : ComponentType.values()) {
            ComponentVisibility.updateComponent(controller, type);
        }
    }

    public final void refreshAll() {
        ComponentVisibility compNotShown = new ComponentVisibility();

        // Comparing loopers tells whether the caller already runs on the main thread, where the
        // view updates run without a handler post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateAllViews(compNotShown);
        } else {
            handler.post(() -> updateAllViews(compNotShown));
        }
    }
}
