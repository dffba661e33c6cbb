/*
 * Keeps the captions submenu in step with the player. The caption list from caption events is
 * filtered, stored with its selected entry, and counted to drive visibility. Caption-change events
 * move the selection, and playlist-item events clear everything. selectCaption passes the choice
 * through the superclass and sends the caption's position to the caption controller. subscribe
 * adds the listeners; unsubscribe removes them and also empties the list and the selection.
 */
package app.player2;

import app.components.ComponentType;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;

import app.controls.ControlsPlayer;

import app.event.CaptionsListEvent;
import app.event.PlaylistItemEvent;
import app.event.PositionEvent;

import app.events.CaptionEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.PlaylistEventDispatcher;

import j4.CaptionKind;

import player.events.CaptionEventType;
import player.events.PlaylistEventType;

import t3.CaptionController;

import java.util.ArrayList;
import java.util.List;

public final class CaptionsMenu
      extends ItemMenu<Caption>
      implements e4.CaptionsChangedEvent, e4.CaptionsListEvent, e4.PlaylistItemEvent {

   private CaptionEventDispatcher captionEvents;
   private PlaylistEventDispatcher playlistEvents;
   private CaptionController captionController;

   public CaptionsMenu(@NonNull CaptionEventDispatcher captionEvents,
         @NonNull PlaylistEventDispatcher playlistEvents,
         @NonNull ControlEventDispatcher eventBus,
         @NonNull ControlsPlayer player,
         CaptionController captionController) {
      super(eventBus, ComponentType.SETTINGS_CAPTIONS_SUBMENU, player);
      this.captionEvents = captionEvents;
      this.playlistEvents = playlistEvents;
      this.captionController = captionController;
   }

   @Override
   public void release() {
      super.release();
      this.playlistEvents = null;
      this.captionEvents = null;
      this.captionController = null;
   }

   public void selectCaption(Caption caption) {
      super.onItemSelected(caption);
      List<Caption> items = this.items.getValue();
      // A null caption or a null list sends nothing. For a caption missing from the list, indexOf
      // returns -1, and Math.max turns that into 0, so the first entry is selected. Example: list
      // [X, Y] and an unknown caption give select(0).
      if (caption != null && items != null) {
         int index = items.indexOf(caption);
         captionController.select(Math.max(0, index));
      }
   }

   @Override
   public void onCaptionsList(CaptionsListEvent captionsListEvent) {
      // Only entries whose g() value is CaptionKind.CAPTIONS are kept. The event's selected index
      // is then applied to this filtered list, so positions refer to it and not to the event's own
      // list.
      List<Caption> viewSafeCaptions = new ArrayList<>();
      for (Caption caption : captionsListEvent.getCaptions()) {
         if (caption.g() == CaptionKind.CAPTIONS) {
            viewSafeCaptions.add(caption);
         }
      }
      items.setValue(viewSafeCaptions);
      // The menu shows only when at least two entries are kept.
      hasMultiple.setValue(viewSafeCaptions.size() > 1);
      // select
      int index = captionsListEvent.getSelectedIndex();
      if (viewSafeCaptions.size() > 0 && index >= 0 && index < viewSafeCaptions.size()) {
         Caption caption = viewSafeCaptions.get(index);
         selectedItem.setValue(caption);
      } else {
         selectedItem.setValue(null);
      }
   }

   @Override
   public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
      items.setValue(null);
      selectedItem.setValue(null);
      hasMultiple.setValue(false);
   }

   @Override
   public void onCaptionChanged(PositionEvent positionEvent) {
      // The position is an index into the stored list. Out-of-range values or a null list leave
      // the current selection unchanged.
      int index = positionEvent.getPosition();
      List<Caption> items = this.items.getValue();

      if (items != null && index >= 0 && index < items.size()) {
         this.selectedItem.setValue(this.items.getValue().get(index));
      }
   }

   @Override
   public void subscribe(PlayerConfig playerConfig) {
      super.subscribe(playerConfig);
      captionEvents.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
      captionEvents.addListener(CaptionEventType.CAPTIONS_LIST, this);
      playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
      // The menu starts hidden until a caption list reports more than one kept entry.
      hasMultiple.setValue(false);
   }

   @Override
   public void unsubscribe() {
      super.unsubscribe();
      captionEvents.removeListener(CaptionEventType.CAPTIONS_CHANGED, this);
      captionEvents.removeListener(CaptionEventType.CAPTIONS_LIST, this);
      playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
      items.setValue(null);
      selectedItem.setValue(null);
   }

   @NonNull
   @Override
   public LiveData<Boolean> getVisibleLiveData() {
      return hasMultiple;
   }

}
