/*
 * Holds a controls overlay's state in LiveData for a view to read, fed by four menu components and
 * by fullscreen and playlist item events. subscribe registers the event listeners, resets the
 * LiveData and posts observeSources to the handler, which attaches forever-observers to each
 * menu's visibility and selected item. A change in any menu's visibility rebuilds the per-menu
 * state map and hides the overlay when no menu is visible. A new selection is stored, marks
 * buffering and hides the overlay. setVisibleIfChanged ties visibility to playback, pausing a
 * playing video when the overlay opens and resuming it on hide.
 */
package app.player2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import app.components.ComponentType;
import a4.PlayerState;

import app.event.EnabledEvent;
import app.event.PlaylistItemEvent;

import visitor.FullscreenEvent;

import player.bridge.PlayerStateSource;

import app.events.ControlEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.PlaylistEventDispatcher;

import player.events.FullscreenEventType;
import player.events.PlaylistEventType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.controls.ComponentUtils;
import app.controls.ControlComponent;
import app.controls.ControlsAutoHide;
import app.controls.Inhibitable;

import t3.PlaybackController;

public final class ControlsViewModel3 extends ControlsViewModel implements FullscreenEvent, visitor.PlaylistItemEvent {
    private final PlaybackController playbackController;
    private Handler handler;
    private ControlsAutoHide fullscreenHandler;
    private List<Inhibitable> viewabilityListeners;
    private FullscreenEventDispatcher fullscreenEvents;
    private PlaylistEventDispatcher playlistEvents;
    private PlayerStateSource playerStateProvider;

    private QualityMenu qualityMenu;
    private AudioTrackMenu audioTrackMenu;
    private CaptionsMenu captionsMenu;
    private PlaybackSettingsViewModel playbackSettings;

    private MutableLiveData<HashMap<ComponentType, Boolean>> sourceStates;
    private MutableLiveData<Boolean> hasActiveSource;
    private MutableLiveData<Boolean> playing;
    private MutableLiveData<Boolean> buffering;
    private MutableLiveData<QualityLevel> qualityLevel;
    private MutableLiveData<String> label;
    private MutableLiveData<ComponentType> activeSource;

    private Observer firstItemObserver;
    private Observer secondItemObserver;
    private Observer thirdItemObserver;
    private Observer fourthItemObserver;
    private Observer firstStateObserver;
    private Observer secondStateObserver;
    private Observer thirdStateObserver;
    private Observer fourthStateObserver;
    /**
     * Player state captured at subscribe and each time the overlay is shown; on hide, playback
     * resumes only if this was PLAYING.
     */
    private PlayerState playerState;
    /**
     * Last value handed to ComponentUtils.setAllVisibility, so the listeners are called again only
     * when the computed value differs; it is updated on every real visibility change.
     */
    boolean wasPlaying = false;

    public ControlsViewModel3(@NonNull ControlEventDispatcher eventDispatcher,
                              @NonNull PlaylistEventDispatcher playlistEvents,
                              @NonNull FullscreenEventDispatcher fullscreenEvents,
                              @NonNull QualityMenu qualityMenu,
                              @NonNull AudioTrackMenu audioTrackMenu,
                              @NonNull CaptionsMenu captionsMenu,
                              @NonNull PlaybackSettingsViewModel playbackSettings,
                              @NonNull Handler handler,
                              @NonNull PlaybackController playbackController,
                              @NonNull PlayerStateSource playerStateProvider,
                              @NonNull List<Inhibitable> viewabilityListeners,
                              @NonNull ControlsAutoHide fullscreenHandler) {
        super(eventDispatcher);
        this.playlistEvents = playlistEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.qualityMenu = qualityMenu;
        this.captionsMenu = captionsMenu;
        this.playerStateProvider = playerStateProvider;
        this.viewabilityListeners = viewabilityListeners;
        this.fullscreenHandler = fullscreenHandler;
        this.playbackController = playbackController;
        this.handler = handler;
        this.audioTrackMenu = audioTrackMenu;
        this.playbackSettings = playbackSettings;

        // Each LiveData starts with no value; subscribe fills five of them, while sourceStates
        // waits for updateActiveSource and activeSource waits for setActiveSource.
        sourceStates = new MutableLiveData<>();
        hasActiveSource = new MutableLiveData<>();
        playing = new MutableLiveData<>();
        buffering = new MutableLiveData<>();
        qualityLevel = new MutableLiveData<>();
        label = new MutableLiveData<>();
        activeSource = new MutableLiveData<>();
    }

    /**
     * Receives the audio track menu's selected item (see the pairing in observeSources); the value
     * itself is ignored.
     */
    private void onFourthStateChanged(Object state) {
        buffering.setValue(true);
        this.setVisibleIfChanged(false);
    }

    /**
     * Receives the playback settings menu's selected item, which must be a String or null, or the
     * cast throws ClassCastException.
     */
    private void onThirdStateChanged(Object state) {
        label.setValue((String) state);
        buffering.setValue(true);
        this.setVisibleIfChanged(false);
    }

    /**
     * Receives the captions menu's selected item; like the other selection handlers it marks
     * buffering and hides the overlay, which can resume playback through setVisibleIfChanged.
     */
    private void onSecondStateChanged(Object state) {
        buffering.setValue(true);
        this.setVisibleIfChanged(false);
    }

    /**
     * Receives the quality menu's selected item, which must be a QualityLevel or null for the cast
     * to pass.
     */
    private void onFirstStateChanged(Object state) {
        qualityLevel.setValue((QualityLevel) state);
        buffering.setValue(true);
        this.setVisibleIfChanged(false);
    }

    /**
     * Rebuilds the visibility map from all four menus on every call. For example, quality false,
     * audio track with no value yet, captions true and settings true gives three entries with the
     * audio track menu left out, the captions menu as first visible, and hasActiveSource true.
     */
    private void updateActiveSource() {
        HashMap<ComponentType, Boolean> newSources = new HashMap<>();
        ComponentType activeItem = null;
        // The list order decides which visible menu counts as the first one.
        for (ControlComponent component : Arrays.asList(qualityMenu, audioTrackMenu, captionsMenu, playbackSettings)) {
            Boolean value = component.getVisibleLiveData().getValue();
            if (value != null) {
                newSources.put(component.getType(), value);
                if (value && activeItem == null) {
                    activeItem = component.getType();
                }
            }
        }

        // The first visible menu only feeds hasActiveSource; the activeSource LiveData changes
        // solely through setActiveSource.
        hasActiveSource.setValue(activeItem != null);
        sourceStates.setValue(newSources);

        // With no menu visible, including when all four still have no value, the overlay itself is
        // hidden.
        if (activeItem == null) {
            setVisibleIfChanged(false);
        }
    }

    /**
     * Runs as the task posted by subscribe. LiveData.observeForever must be called on the main
     * thread, so the handler has to run there, and it delivers any value a LiveData already holds,
     * so the handlers fire once at attach time for menus that already have values.
     */
    private void observeSources() {
        firstItemObserver = value -> {
            onFirstItemChanged(value);
        };
        secondItemObserver = value -> {
            onSecondItemChanged(value);
        };
        thirdItemObserver = value -> {
            onThirdItemChanged(value);
        };
        fourthItemObserver = value -> {
            onFourthItemChanged(value);
        };
        firstStateObserver = value -> {
            onFirstStateChanged(value);
        };
        secondStateObserver = value -> {
            onSecondStateChanged(value);
        };
        thirdStateObserver = value -> {
            onThirdStateChanged(value);
        };
        fourthStateObserver = value -> {
            onFourthStateChanged(value);
        };

        qualityMenu.getVisibleLiveData().observeForever(firstItemObserver);
        audioTrackMenu.getVisibleLiveData().observeForever(secondItemObserver);
        captionsMenu.getVisibleLiveData().observeForever(thirdItemObserver);
        playbackSettings.getVisibleLiveData().observeForever(fourthItemObserver);
        // Selection observers are paired crosswise: audio track goes to the fourth handler,
        // captions to the second and playback settings to the third. unsubscribe removes them with
        // the same pairing, so change both together.
        qualityMenu.getSelectedItem().observeForever(firstStateObserver);
        audioTrackMenu.getSelectedItem().observeForever(fourthStateObserver);
        captionsMenu.getSelectedItem().observeForever(secondStateObserver);
        playbackSettings.getSelectedItem().observeForever(thirdStateObserver);
    }

    /**
     * Drops three dispatchers and the state source, which unsubscribe and showing the overlay use,
     * so those calls must happen before release.
     */
    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        fullscreenEvents = null;
        playerStateProvider = null;
    }

    /**
     * getEnabled is unboxed, so a null flag throws. Hiding comes first so setVisibleIfChanged
     * still sees the previous playing value; playing then mirrors the fullscreen flag rather than
     * the player state.
     */
    @Override
    public final void onFullscreen(EnabledEvent event) {
        Boolean enabled = event.getEnabled();
        if (!enabled) {
            this.setVisibleIfChanged(false);
        }
        playing.setValue(enabled);
    }

    /**
     * Treats null as false and does nothing unless visibility really changes. Trace with playing
     * false over a playing video: showing computes true, which differs from wasPlaying false, so
     * the listeners get true; then it stores PLAYING and pauses. Hiding later computes false,
     * updates the listeners again and calls play because the stored state was PLAYING.
     */
    @Override
    public final void setVisibleIfChanged(Boolean visible) {
        Boolean current = this.getVisibleFlag().getValue();
        boolean currentVisible = current != null ? current : false;
        boolean newVisible = visible != null ? visible : false;
        visible = newVisible;
        if (currentVisible != newVisible) {
            super.setVisibleIfChanged(newVisible);
            // While playing is true, showing the overlay passes false to the listeners and also
            // skips the pause below.
            Boolean currentPlaying = getPlaying().getValue();
            boolean audiblePlaying = currentPlaying != null ? currentPlaying : false;
            boolean newPlaying = visible && !audiblePlaying;
            if (newPlaying != wasPlaying) {
                ComponentUtils.setAllVisibility(viewabilityListeners, newPlaying);
            }

            // Pause a playing video while the menu is shown
            Boolean playingValue = getPlaying().getValue();
            boolean pausing = playingValue != null ? playingValue : false;
            if (visible) {
                // Captured before pausing so the saved state reflects the player as it was before
                // the overlay opened.
                playerState = playerStateProvider.getState();
            }
            if (visible && playerStateProvider.getState() == PlayerState.PLAYING && !pausing) {
                playbackController.pause();
            }
            // Resume it once the menu hides again
            if (!visible && playerState == PlayerState.PLAYING && !pausing) {
                playbackController.play();
            }
            // Hover follows the new visibility in both directions.
            fullscreenHandler.setHovered(newVisible);
            wasPlaying = newPlaying;
        }
    }

    /**
     * The playing value reset here is read by setVisibleIfChanged, and the menu observers are
     * attached only when the posted task runs, after this method returns.
     */
    @Override
    public final void subscribe(PlayerConfig config) {
        super.subscribe(config);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);

        hasActiveSource.setValue(false);
        playing.setValue(false);
        buffering.setValue(false);
        qualityLevel.setValue(null);
        label.setValue("");

        playerState = this.playerStateProvider.getState();

        // Observe the menus once the handler runs the posted task
        handler.post(this::observeSources);
    }

    /**
     * Observers are removed with the same crosswise pairing used by observeSources.
     */
    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);

        qualityMenu.getVisibleLiveData().removeObserver(firstItemObserver);
        audioTrackMenu.getVisibleLiveData().removeObserver(secondItemObserver);
        captionsMenu.getVisibleLiveData().removeObserver(thirdItemObserver);
        playbackSettings.getVisibleLiveData().removeObserver(fourthItemObserver);
        qualityMenu.getSelectedItem().removeObserver(firstStateObserver);
        audioTrackMenu.getSelectedItem().removeObserver(fourthStateObserver);
        captionsMenu.getSelectedItem().removeObserver(secondStateObserver);
        playbackSettings.getSelectedItem().removeObserver(thirdStateObserver);
    }

    /**
     * All four visibility handlers ignore the new value and recompute from every menu, since the
     * map and the first visible menu depend on all of them.
     */
    private void onFourthItemChanged(Object value) {
        updateActiveSource();
    }

    private void onThirdItemChanged(Object value) {
        updateActiveSource();
    }

    private void onSecondItemChanged(Object value) {
        updateActiveSource();
    }

    private void onFirstItemChanged(Object value) {
        updateActiveSource();
    }

    public final LiveData<String> getLabel() {
        return label;
    }

    public final LiveData<QualityLevel> getQualityLevel() {
        return qualityLevel;
    }

    public final LiveData<Boolean> getHasActiveSource() {
        return hasActiveSource;
    }

    public final LiveData<ComponentType> getActiveSource() {
        return activeSource;
    }

    public final LiveData<HashMap<ComponentType, Boolean>> getSourceStates() {
        return sourceStates;
    }

    public final LiveData<Boolean> getPlaying() {
        return playing;
    }

    /**
     * A new item hides the overlay, which resumes playback if the saved state was PLAYING.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        this.setVisibleIfChanged(false);
    }

    public final void setActiveSource(ComponentType value) {
        activeSource.setValue(value);
    }

    /**
     * Besides subscribe, this is the only way buffering goes back to false, since every selection
     * handler sets it true.
     */
    public final void setBuffering(boolean value) {
        buffering.setValue(value);
    }

    public final LiveData<Boolean> getBuffering() {
        return buffering;
    }
}
