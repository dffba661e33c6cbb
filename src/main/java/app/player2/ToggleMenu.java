/*
 * Adds show and hide to a menu. Both go through setVisibleIfChanged, which this class masks with
 * the suppressed flag. The menu is also in the auto-hide controller's listeners for as long as it
 * is subscribed.
 */
package app.player2;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.controls.ControlsAutoHide;
import app.controls.ControlsPlayer;
import app.controls.Toggleable;

import app.events.ControlEventDispatcher;

import app.playback2.PlayerStateListener;

/**
 * Base class for menus that can be shown or hidden.
 */
public abstract class ToggleMenu extends SourcedMenu
      implements ControlsAutoHide.AutoHideListener, Toggleable {

   protected ControlsAutoHide controller;
   protected boolean suppressed = false;

   public ToggleMenu(@NonNull ControlEventDispatcher eventBus,
         @NonNull ControlsPlayer player,
         @NonNull PlayerStateListener source,
         @NonNull ControlsAutoHide controller) {
      super(eventBus, player, source);
      this.controller = controller;
   }

   @Override
   public void release() {
      super.release();
      this.controller = null;
   }

   @Override
   public final void hide() {
      setVisibleIfChanged(false);
   }

   @Override
   public void subscribe(PlayerConfig config) {
      super.subscribe(config);
      controller.listeners.add(this);
   }

   @Override
   public void unsubscribe() {
      super.unsubscribe();
      controller.listeners.remove(this);
   }

   @Override
   @CallSuper
   public void setSuppressed(boolean suppressed) {
      // Only stores the flag. Visibility does not change until the next show, hide or
      // setVisibleIfChanged call.
      this.suppressed = suppressed;
   }

   @Override
   public void setVisibleIfChanged(Boolean shouldShow) {
      // While suppressed, every request becomes false. Example: with suppressed true, show()
      // passes false to the base and hides the menu.
      super.setVisibleIfChanged(shouldShow && !suppressed);
   }

   @Override
   public final void show() {
      setVisibleIfChanged(true);
   }
}
