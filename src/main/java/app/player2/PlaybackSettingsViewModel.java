/*
 * Drives the playback-rate submenu. It lists the rates from the PlayerConfig as strings, tracks
 * the selected rate, and publishes whether the menu is visible through ratesAvailable. onAttach
 * and each new playlist item rebuild the list and hide the menu. Time events show it again only
 * once a duration other than -1.0 arrives and more than one rate is allowed, while rate changes
 * update the selection. setPlaybackRate passes the user's choice to the PlaybackController.
 */
package app.player2;

import app.components.ComponentType;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.event.TimeRangeEvent;
import app.event.PlaylistItemEvent;
import app.event.TimeRangeEvent;

import visitor.PlaybackRateChangedEvent;
import visitor.TimeEvent;

import player.bridge.PlayerContext;

import app.events.PlaybackEventDispatcher;
import app.events.PlayerConfigEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.SeekEventDispatcher;

import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.controls.MenuController;

import t3.PlaybackController;

public final class PlaybackSettingsViewModel extends ItemMenu<String> implements PlaybackRateChangedEvent, visitor.PlaylistItemEvent, TimeEvent {
    private PlaybackEventDispatcher playbackEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SeekEventDispatcher timeEvents;
    private PlayerContext playerContext;

    private final PlaybackController settings;
    /**
     * Set to NaN on attach and on each playlist item. Since NaN equals nothing, the next time
     * event always gets past the duplicate check in onTime.
     */
    private double lastDuration = 0.0;
    /**
     * Cached by updatePlaybackRates so time and rate events can recompute visibility without
     * rereading the config.
     */
    private boolean hasMultipleRates = false;
    private MutableLiveData<Boolean> ratesAvailable = new MutableLiveData<>();

    public PlaybackSettingsViewModel(@NonNull PlayerContext playerContext, @NonNull PlaybackController settings, @NonNull PlaybackEventDispatcher playbackEvents, @NonNull PlaylistEventDispatcher playlistEvents, @NonNull SeekEventDispatcher timeEvents, @NonNull PlayerConfigEventDispatcher playerConfigEvents, @NonNull MenuController menuEvents) {
        super(playerConfigEvents, ComponentType.SETTINGS_PLAYBACK_SUBMENU, menuEvents);
        this.playerContext = playerContext;
        this.settings = settings;
        this.playbackEvents = playbackEvents;
        this.timeEvents = timeEvents;
        this.playlistEvents = playlistEvents;
    }

    private void updatePlaybackRates(PlayerConfig playerConfig) {
        List<String> playbackRates = new ArrayList<>();
        // Arrays.sort orders the array returned by j() ascending, in place, before the loop below
        // turns each rate into text.
        Arrays.sort(playerConfig.j());
        for (double playbackRate : playerConfig.j()) {
            playbackRates.add(String.valueOf(playbackRate));
        }

        this.items.setValue(playbackRates);
        // Formats the current rate with String.valueOf, as the list items are, so a value like 1.5
        // appears as "1.5" in both.
        this.selectedItem.setValue(String.valueOf(this.playerContext.playerModel.playbackRate));
        // Needs more than one listed rate and a true o().v(). A single rate, or an empty list,
        // keeps the menu hidden.
        this.hasMultipleRates = playbackRates.size() > 1 && playerConfig.o().v();
        this.ratesAvailable.setValue(this.hasMultipleRates);
    }

    @Override
    public final void release() {
        super.release();
        this.playlistEvents = null;
        this.timeEvents = null;
        this.playbackEvents = null;
        this.playerContext = null;
    }

    public final void setPlaybackRate(String playbackRate) {
        super.onItemSelected(playbackRate);
        // onItemSelected runs even for null; only a non-null string reaches the controller.
        // Float.parseFloat throws NumberFormatException on text that is not a number.
        if (playbackRate != null) {
            this.settings.setPlaybackRate(Float.parseFloat(playbackRate));
            this.selectedItem.setValue(playbackRate);
        }
    }

    @Override
    public final void onPlaybackRateChanged(TimeEvent playbackRateChangedEvent) {
        this.selectedItem.setValue(String.valueOf(playbackRateChangedEvent.getPlaybackRate()));
        this.ratesAvailable.setValue(this.hasMultipleRates);
    }

    @Override
    public final void onTime(TimeRangeEvent timeEvent) {
        double duration = timeEvent.getDuration();
        // Repeated durations are skipped. For example, 30.0 followed by 30.0 updates visibility
        // once.
        if (duration == lastDuration) {
            return;
        }
        lastDuration = duration;
        // A duration of -1.0 hides the menu; any other new duration shows it only if multiple
        // rates are allowed.
        this.ratesAvailable.setValue(duration != -1.0 && this.hasMultipleRates);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.ratesAvailable.setValue(false);
        // The menu is hidden and the duration reset before the rates are rebuilt from the current
        // player config, so visibility waits for the next time event.
        this.lastDuration = Double.NaN;
        this.updatePlaybackRates(this.playerContext.playerModel.playerConfig);
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        this.ratesAvailable.setValue(false);
        this.lastDuration = Double.NaN;
        this.playbackEvents.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.timeEvents.addListener(SeekEventType.TIME, this);
        // Listeners are registered before the rates are built from the config passed in, not from
        // the player model's config used for playlist items.
        this.updatePlaybackRates(playerConfig);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.playbackEvents.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        this.timeEvents.removeListener(SeekEventType.TIME, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @NonNull
    @Override
    public final LiveData<Boolean> getVisibleLiveData() {
        return this.ratesAvailable;
    }
}
