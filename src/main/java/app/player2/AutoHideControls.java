/*
 * Holds what is needed to hide the player controls: a timer, the controls controller, and a
 * main-thread Handler with a runnable. The runnable hides the controls, clears the hover state and
 * sets timedOut. Unsubscribing cancels any pending run of that runnable.
 */
package app.player2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.controls.ControlsAutoHide;

import app.events.ControlEventDispatcher;

import t3.AutoHideTimer;

public final class AutoHideControls extends ControlsViewModel {

   public final AutoHideTimer timer;
   private final int delayMillis = 1000;
   public ControlsAutoHide controller;
   public Handler handler;
   /**
    * Runs on the main looper, which LiveData.setValue on timedOut requires.
    */
   public Runnable hideRunnable = new Runnable() {
      @Override
      public void run() {
         controller.hideControls();
         controller.setHovered(false);
         timedOut.setValue(true);
      }
   };

   public MutableLiveData<Boolean> timedOut = new MutableLiveData<>();

   public AutoHideControls(@NonNull AutoHideTimer timer,
         @NonNull ControlsAutoHide controller,
         @NonNull ControlEventDispatcher eventBus) {

      super(eventBus);
      this.timer = timer;
      this.controller = controller;
      this.handler = new Handler(Looper.getMainLooper());

   }

   @Override
   public void release() {
      // super.release calls unsubscribe, which still needs handler, so handler is nulled
      // afterwards.
      super.release();
      handler = null;
      controller = null;
   }

   @Override
   public void unsubscribe() {
      super.unsubscribe();
      // handler is null once release has run.
      if (handler != null) {
         handler.removeCallbacks(hideRunnable);
      }
   }

   @Override
   public void subscribe(PlayerConfig playerConfig) {
      super.subscribe(playerConfig);
   }

}
