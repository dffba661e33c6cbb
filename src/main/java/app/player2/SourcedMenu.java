/*
 * Menu base that exposes the playback state of a supplied PlayerStateListener by returning that
 * listener's own state LiveData.
 */
package app.player2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.controls.ControlsPlayer;

import app.events.ControlEventDispatcher;

import app.playback2.PlayerStateListener;

import a4.PlaybackState;

public abstract class SourcedMenu extends MenuViewModel {

   private PlayerStateListener source;

   public SourcedMenu(@NonNull ControlEventDispatcher eventBus,
         @NonNull ControlsPlayer player,
         @NonNull PlayerStateListener observedViewModel) {
      super(eventBus, player);
      this.source = observedViewModel;
   }

   @Override
   public void release() {
      super.release();
      // getMenuState needs source, so it can be used only before release.
      source = null;
   }

   public LiveData<PlaybackState> getMenuState() {
      return source.state;
   }

}
