/*
 * Base for control view models. It registers itself for CONTROLS events on the control dispatcher
 * and tracks whether it is registered. It exposes two LiveData values: visibility, which follows
 * fullscreen events and is forced true on subscribe, and visibleFlag, which changes only through
 * setVisibleIfChanged. Subclasses extend the subscribe, unsubscribe and release lifecycle.
 */
package app.player2;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.event.FullscreenChangeEvent;

import app.events.ControlEventDispatcher;

import visitor.ControlsEvent;

import player.events.ControlEventType;

public abstract class ControlsViewModel implements ControlsEvent {

   protected ControlEventDispatcher eventBus;
   public MutableLiveData<Boolean> visibility;
   protected boolean registered;

   private MutableLiveData<Boolean> visibleFlag;

   public ControlsViewModel(@NonNull ControlEventDispatcher eventBus) {
      this.eventBus = eventBus;

      visibleFlag = new MutableLiveData<>(false);
      visibility = new MutableLiveData<>(false);
   }

   @CallSuper
   public void release() {
      unsubscribe();
      eventBus = null;
   }

   /**
    * Updates the visible flag only when the value changes or has not been set yet.
    */
   public void setVisibleIfChanged(Boolean visible) {
      // Null counts as false for the comparison, and a stored null is replaced by any request.
      // Example: flag false with request true sets the flag; flag false with request null leaves
      // it as it is.
      boolean current = visibleFlag.getValue() != null && visibleFlag.getValue();
      boolean requested = visible != null && visible;
      if ((current != requested) || visibleFlag.getValue() == null) {
         visibleFlag.setValue(visible);
      }
   }

   @CallSuper
   public void subscribe(PlayerConfig config) {
      // A repeated subscribe first unregisters, so the listener is not added twice.
      if (registered) {
         unsubscribe();
      }
      setVisibleIfChanged(false);
      eventBus.addListener(ControlEventType.CONTROLS, this);
      setVisibility(true);
      registered = true;
   }

   @CallSuper
   public void unsubscribe() {
      eventBus.removeListener(ControlEventType.CONTROLS, this);
      registered = false;
   }

   @Override
   public void onControls(FullscreenChangeEvent fullscreenChangeEvent) {
      setVisibility(fullscreenChangeEvent.getFullscreen());
   }

   @NonNull
   public LiveData<Boolean> getVisibleFlag() {
      return visibleFlag;
   }

   public void setVisibility(Boolean isVisible) {
      visibility.setValue(isVisible);
   }

}
