/*
 * Keeps the quality submenu in step with the player. LEVELS events replace the level list and
 * carry the previous selection over to an equivalent level. LEVELS_CHANGED moves the selection,
 * and VISUAL_QUALITY rebuilds the auto label. selectLevel sends a user pick to the quality
 * selector by list position. Playlist-item events clear the list but keep selectedItem, so
 * onLevels can match the old choice against the next item's levels.
 */
package app.player2;

import app.components.ComponentType;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import app.controls.ControlsPlayer;

import app.event.CountEvent;
import app.event.PlaylistItemEvent;
import app.event.QualityChangeEvent;
import app.event.QualityLevelsEvent;

import app.events.ControlEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.QualityEventDispatcher;

import app.player.strings.PlayerStringProvider;

import player.events.PlaylistEventType;
import player.events.QualityEventType;

import t3.QualityLevelSelector;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QualityMenu
      extends ItemMenu<QualityLevel>
      implements e4.LevelsChangedEvent, e4.LevelsEvent, e4.PlaylistItemEvent, e4.VisualQualityEvent {

   /**
    * Each pattern takes the first match in a label, e.g. "720p" from "HD 720p". Because of the
    * optional space, "800 kbps" and "800kbps" are captured differently and do not compare equal.
    */
   private static final Pattern resolutionPattern = Pattern.compile("([0-9]+p)", Pattern.CASE_INSENSITIVE);
   private static final Pattern bitratePattern  = Pattern.compile("([0-9]+ ?kbps)", Pattern.CASE_INSENSITIVE);

   private QualityEventDispatcher qualityEvents;
   private PlaylistEventDispatcher playlistEvents;
   private PlayerStringProvider labels;
   private QualityLevelSelector qualitySelector;
   /**
    * subscribe replaces this with the string provider's auto label.
    */
   public String autoLabel = "Auto";

   private MutableLiveData<String> autoLabelLive;

   public QualityMenu(@NonNull PlayerStringProvider labels,
         @NonNull QualityEventDispatcher qualityEvents,
         @NonNull PlaylistEventDispatcher playlistEvents,
         @NonNull ControlEventDispatcher eventBus,
         @NonNull ControlsPlayer player,
         QualityLevelSelector qualitySelector) {

      super(eventBus, ComponentType.SETTINGS_QUALITY_SUBMENU, player);

      this.labels = labels;
      this.qualityEvents = qualityEvents;
      this.playlistEvents = playlistEvents;
      this.qualitySelector = qualitySelector;
      this.autoLabelLive = new MutableLiveData<>();
   }

   @Override
   public void release() {
      super.release();
      qualityEvents = null;
      playlistEvents = null;
      labels = null;
      qualitySelector = null;
   }

   public void selectLevel(QualityLevel levelEntry) {
      super.onItemSelected(levelEntry);
      // indexOf gives -1 for an entry not in the list, and the range check then skips the selector
      // call.
      int trackIndex = items.getValue().indexOf(levelEntry);
      if (trackIndex >= 0 && trackIndex < items.getValue().size()) {
         qualitySelector.select(trackIndex);
      }
   }

   @Override
   public void onLevelsChanged(CountEvent event) {
      if (items.getValue() != null) {
         List<QualityLevel> levels = items.getValue();
         // The event's count is used as the new level's position. Out-of-range values keep the old
         // selection, but visibility is still recomputed.
         int newQualityIndex = event.getCount();
         if (newQualityIndex >= 0 && newQualityIndex < levels.size()) {
            selectedItem.setValue(levels.get(newQualityIndex));
         }
      }
      hasMultiple.setValue(hasMultipleLevels());
   }

   @Override
   public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
      // selectedItem is left as it is, so the next LEVELS event can match it against the new
      // levels.
      items.setValue(null);
      hasMultiple.setValue(false);
   }

   @Override
   public void subscribe(PlayerConfig playerConfig) {
      super.subscribe(playerConfig);
      autoLabel = labels.autoLabel();
      qualityEvents.addListener(QualityEventType.LEVELS, this);
      qualityEvents.addListener(QualityEventType.LEVELS_CHANGED, this);
      qualityEvents.addListener(QualityEventType.VISUAL_QUALITY, this);
      playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
      autoLabelLive.setValue(autoLabel);
      hasMultiple.setValue(false);
   }

   @Override
   public void onLevels(QualityLevelsEvent event) {
      // With no previous selection, the event's own selected index is used as it is.
      int selectedIndex = event.getSelectedIndex();

      if (selectedItem.getValue() != null) {
         QualityLevel statekeeping = selectedItem.getValue();
         List<QualityLevel> levels = event.getLevels();
         selectedIndex = event.getSelectedIndex();

         // match by exact label, or by the resolution or bitrate within the label
         QualityLevel match = null;
         // The first level that matches wins. Example: a previous label "720p" matches a new "HD
         // 720P" through the resolution, compared case-insensitively.
         for (QualityLevel level : levels) {
            String levelLabel = level.l();
            String currentLabel = statekeeping.l();
            // Starts true, so identical labels match without running either pattern.
            boolean hasMatch = true;
            if (!levelLabel.equals(currentLabel)) {
               // p value
               Matcher resMatcher1 = resolutionPattern.matcher(levelLabel);
               Matcher resMatcher2 = resolutionPattern.matcher(currentLabel);
               String resolution1 = resMatcher1.find() ? resMatcher1.group(1) : "";
               String resolution2 = resMatcher2.find() ? resMatcher2.group(1) : "";
               if (!resolution1.isEmpty() && !resolution2.isEmpty() && resolution1.equalsIgnoreCase(resolution2)) {
                  hasMatch = true; // equal "p" value
               } else {
                  Matcher bitMatcher1 = bitratePattern.matcher(levelLabel);
                  Matcher bitMatcher2 = bitratePattern.matcher(currentLabel);
                  String bitrate1 = bitMatcher1.find() ? bitMatcher1.group(1) : "";
                  String bitrate2 = bitMatcher2.find() ? bitMatcher2.group(1) : "";
                  hasMatch = (!bitrate1.isEmpty() && !bitrate2.isEmpty() && bitrate1.equalsIgnoreCase(bitrate2));
               }
            }
            if (hasMatch) {
               match = level;
               break;
            }
         }

         // otherwise fall back to a level with the same k() value
         if (match == null) {
            for (QualityLevel level : levels) {
               if (level.k() == statekeeping.k()) {
                  match = level;
                  break;
               }
            }
         }

         if (match != null) {
            // The selector is called only when the matched level's n() differs, and n() then
            // serves as the position in the new list. Example: old n() 3 and match n() 1 give
            // select(1) and selectedIndex 1.
            if (statekeeping.n() != match.n()) {
               qualitySelector.select(match.n());
            }
            // reset selection and proceed
            selectedIndex = match.n();
         }
      }

      List<QualityLevel> levels = event.getLevels();

      if (selectedIndex >= 0 && selectedIndex < levels.size()) {
         // selectedItem is set before items. An out-of-range index keeps the previous selection
         // while the list still updates.
         selectedItem.setValue(levels.get(selectedIndex));
      }

      items.setValue(event.getLevels());
      hasMultiple.setValue(hasMultipleLevels());
   }

   @Override
   public void onVisualQuality(QualityChangeEvent qualityChangeEvent) {
      QualityLevel items = qualityChangeEvent.getQuality();
      // Example: with autoLabel "Auto", mode AUTO and source AUTO or INITIAL, a quality whose l()
      // is "480p" gives "Auto - 480p". Any other case gives just "Auto".
      boolean isAuto = qualityChangeEvent.getSource() == QualityChangeEvent.Source.AUTO
            || qualityChangeEvent.getSource() == QualityChangeEvent.Source.INITIAL;
      String label = autoLabel;
      if (qualityChangeEvent.getMode() == QualityChangeEvent.Mode.AUTO && isAuto) {
         label += " - " + items.l();
      }

      autoLabelLive.setValue(label);
      hasMultiple.setValue(hasMultipleLevels());
   }

   @Override
   public void unsubscribe() {
      super.unsubscribe();
      qualityEvents.removeListener(QualityEventType.LEVELS, this);
      qualityEvents.removeListener(QualityEventType.LEVELS_CHANGED, this);
      qualityEvents.removeListener(QualityEventType.VISUAL_QUALITY, this);
      playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
      // Unlike a playlist change, unsubscribing also clears the selection, so the next LEVELS
      // event has nothing earlier to match.
      items.setValue(null);
      selectedItem.setValue(null);
   }

   private boolean hasMultipleLevels() {
      return items.getValue() != null && items.getValue().size() > 1;
   }

   @Override
   public LiveData<Boolean> getVisibleLiveData() {
      return hasMultiple;
   }

}
