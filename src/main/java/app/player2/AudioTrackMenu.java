/*
 * Keeps the audio-track submenu in step with the player. Audio dispatcher events fill the track
 * list and the current selection, and playlist-item events wipe both. selectTrack sends the user's
 * pick to the track selector by its list position. subscribe registers the three listeners and
 * unsubscribe removes them. Visibility comes from multiTrack, which is true only when more than
 * one track is loaded.
 */
package app.player2;

import app.components.ComponentType;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.controls.ControlsPlayer;

import app.event.AudioTracksEvent;
import app.event.LevelEvent;
import app.event.PlaylistItemEvent;

import app.events.AudioEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.PlaylistEventDispatcher;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.audio.AudioTrack;

import player.events.AudioEventType;
import player.events.PlaylistEventType;

import t3.AudioTrackSelector;

import java.util.List;

public final class AudioTrackMenu extends ItemMenu<AudioTrack>
      implements e4.AudioTrackChangedEvent, e4.AudioTracksEvent, e4.PlaylistItemEvent {

   private AudioEventDispatcher events;
   private PlaylistEventDispatcher playlistEvents;
   private AudioTrackSelector trackSelector;
   /**
    * Kept apart from the inherited hasMultiple; getVisibleLiveData returns this one.
    */
   private MutableLiveData<Boolean> multiTrack = new MutableLiveData<>();

   public AudioTrackMenu(@NonNull AudioEventDispatcher events,
         @NonNull PlaylistEventDispatcher playlistEvents,
         @NonNull ControlEventDispatcher eventBus,
         @NonNull ControlsPlayer player,
         AudioTrackSelector trackSelector) {
      super(eventBus, ComponentType.SETTINGS_AUDIOTRACKS_SUBMENU, player);
      this.events = events;
      this.playlistEvents = playlistEvents;
      this.trackSelector = trackSelector;
   }

   @Override
   public void release() {
      // The dispatchers are cleared only after super.release, because ControlsViewModel.release
      // calls unsubscribe, and the override here still uses them.
      super.release();
      this.playlistEvents = null;
      this.events = null;
      this.trackSelector = null;
   }

   public void selectTrack(AudioTrack item) {
      // The superclass handles the pick first. Then the selector gets the item's position. An item
      // not in the list, or a null list, leaves index null, so nothing is selected. Example:
      // tracks [A, B, C] and item C give select(2).
      super.onItemSelected(item);
      List<AudioTrack> tracks = items.getValue();
      Integer index = null;
      if (tracks != null && tracks.contains(item)) {
         index = tracks.indexOf(item);
      }
      if (index != null) {
         trackSelector.select(index);
      }
   }

   @Override
   public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
      // A new playlist item makes the old tracks invalid, so the list, the selection and the
      // visibility all reset until AUDIO_TRACKS arrives.
      items.setValue(null);
      selectedItem.setValue(null);
      multiTrack.setValue(false);
   }

   @Override
   public void onAudioTrackChanged(LevelEvent levelEvent) {
      // The event's level is read as a track position. A value outside 0..size-1 clears the
      // selection and hides the menu. Example: with two tracks, level 2 gives null and multiTrack
      // false.
      int trackIndex = levelEvent.getLevel();
      List<AudioTrack> audioTracks = items.getValue();
      AudioTrack itemAt = null;
      if (audioTracks != null && trackIndex < audioTracks.size() && trackIndex >= 0) {
         itemAt = audioTracks.get(trackIndex);
      }
      multiTrack.setValue(itemAt != null && hasMultipleTracks());
      selectedItem.setValue(itemAt);
   }

   @Override
   public void subscribe(PlayerConfig playerConfig) {
      super.subscribe(playerConfig);
      events.addListener(AudioEventType.AUDIO_TRACKS, this);
      events.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
      playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
      multiTrack.setValue(false);
   }

   @Override
   public void onAudioTracks(AudioTracksEvent tracksEvent) {
      items.setValue(tracksEvent.getTracks());
      if (!tracksEvent.getTracks().isEmpty()) {
         selectedItem.setValue(tracksEvent.getTracks().get(tracksEvent.getSelectedIndex()));
      } else {
         selectedItem.setValue(null);
      }

      multiTrack.setValue(hasMultipleTracks());

   }

   @Override
   public void unsubscribe() {
      super.unsubscribe();
      events.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
      events.removeListener(AudioEventType.AUDIO_TRACKS, this);
      playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
   }

   private boolean hasMultipleTracks() {
      return items.getValue() != null && items.getValue().size() > 1;
   }

   @NonNull
   @Override
   public LiveData<Boolean> getVisibleLiveData() {
      return multiTrack;
   }

}
