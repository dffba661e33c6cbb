/*
 * Turns player events into the visible state of a video player's controls: the play, pause, next,
 * rewind, forward, replay and buffering indicators, title and description, menu button, start
 * screen and fullscreen icon, each held in a MutableLiveData for the view to observe. bind stores
 * the config, sets starting values and registers this object with the setup, playback, playlist,
 * seek, ad, fullscreen and cast dispatchers; unbind removes those listeners. Each callback then
 * rewrites the LiveData its event affects, and the control bar itself is shown or hidden through
 * the inherited setControlsVisible. Most of those calls are blocked while the state machine
 * reports an active ad or an overlay is open. The pendingControlsShow and pendingInteraction flags
 * carry a request from reset or an ad break's end to the next play or visibility request.
 */
package app.player2;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import a4.InteractionSource;
import a4.PlayerState;

import b6.PlayerUiController;

import app.event.ItemChangeEvent;
import app.event.AttributeChangeEvent;
import app.event.LoadStateEvent;
import app.event.ToggleEvent;
import app.event.CaptionTextEvent;
import app.event.EnabledEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;
import app.event.FirstFrameEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;
import app.event.VolumeEvent;
import app.event.RangeEvent;
import app.event.LoadStateEvent;
import app.event.CaptionTextEvent;
import app.event.TimeRangeEvent;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.BufferEvent;
import visitor.CastEvent;
import visitor.ErrorEvent;
import visitor.FullscreenEvent;
import visitor.PauseEvent;
import visitor.PlayEvent;
import visitor.PlaylistCompleteEvent;
import visitor.PlaylistChangeListener;
import visitor.ReadyEvent;
import visitor.SeekEvent;
import visitor.SeekedEvent;
import visitor.SetupErrorEvent;
import visitor.TimeEvent;

import player.bridge.PlayerSession;
import player.bridge.PlayerStateMachine;

import app.events.AdEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaybackStore;
import app.events.PlaylistEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;

import h6.BaseAuthFragment;

import player.events.AdEventType;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;

import l5.PlaybackStatus;

import app.controls.ControlsAutoHide;
import app.controls.ControlsStore;
import app.controls.PlayerControlsManager;

import t3.PlayerEventBus;

import app.playback2.PlayerStateListener;

public final class PlaybackControlsViewModel extends BaseFragment implements AdBreakEndEvent, AdBreakStartEvent, BufferEvent, CastEvent, ErrorEvent, FullscreenEvent, PauseEvent, PlayEvent, PlaylistCompleteEvent, PlaylistChangeListener, visitor.PlaylistItemEvent, ReadyEvent, SeekEvent, SeekedEvent, SetupErrorEvent, TimeEvent {
    /**
     * Set in bind and cleared in unbind; onFullscreen, onPlay and onPlaylistComplete read its f()
     * and e() flags without a null check, so those events must arrive between bind and unbind.
     */
    private PlayerConfig playerConfig;
    public PlayerUiController.PlayerUiCallback uiCallback;
    /**
     * Remembered so that onPlay can restore the menu button's visibility after reset has hidden
     * it.
     */
    private boolean menuButtonEnabled;
    private boolean castActive;
    public boolean castAllowed;
    /**
     * Set by either error callback and cleared only by reset; while true, onFullscreen keeps the
     * title and description hidden.
     */
    private boolean errorOccurred = false;
    /**
     * Set by reset and by the end of an ad break; the next onPlay consumes it to show the control
     * bar once and refresh it.
     */
    private boolean pendingControlsShow = false;
    /**
     * Set by reset; the next requestControlsVisible that gets past its guards dispatches one
     * interaction and clears it, and onPlay or onPlaylistComplete cancel it first.
     */
    private boolean pendingInteraction = false;
    /**
     * Kept by onTime from the reported duration; while true, onPause and onPlay leave rewind and
     * forward unchanged.
     */
    private boolean isLive = false;
    private boolean isDvr = false;
    public int playlistIndex = 0;
    /**
     * Filled by onPlaylist; next is shown only when this is above one, so a single item or an
     * empty list keeps it hidden.
     */
    public int playlistSize = 0;
    /**
     * Read for the current PlayerState, the stalled flag and adActive, which together decide
     * whether the control bar may show.
     */
    private final PlayerStateMachine playerStateMachine;
    public MutableLiveData<Boolean> playVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> pauseVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> nextVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> rewindVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> forwardVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> replayVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> bufferingVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> fullscreenIconActive = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Boolean> titleVisible = new MutableLiveData<>();
    public MutableLiveData<String> description = new MutableLiveData<>();
    public MutableLiveData<Boolean> descriptionVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> menuButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> isFullscreen = new MutableLiveData<>();
    public MutableLiveData<Boolean> startScreenVisible = new MutableLiveData<>();
    public PlayerControlsManager.CastingListener castingListener;
    public PlayerSession playerSession;
    public final PlayerEventBus playerEventBus;
    public BaseAuthFragment baseAuthFragment;
    private PlaybackEventDispatcher playbackEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SeekEventDispatcher seekEvents;
    private SetupStateDispatcher setupEvents;
    private AdEventDispatcher adEvents;
    private AdViewModel2 adViewModel;
    private FullscreenEventDispatcher fullscreenEvents;
    private CastEventDispatcher castEvents;

    /**
     * Only stores the collaborators; no listener is registered until bind runs.
     */
    public PlaybackControlsViewModel(@NonNull PlayerStateListener playerStateListener, @NonNull PlayerSession playerSession, @NonNull PlayerEventBus playerEventBus, @NonNull BaseAuthFragment baseAuthFragment, @NonNull SetupStateDispatcher setupEvents, @NonNull PlaybackStore playbackStore, @NonNull PlaybackEventDispatcher playbackEvents, @NonNull PlaylistEventDispatcher playlistEvents, @NonNull SeekEventDispatcher seekEvents, @NonNull AdEventDispatcher adEvents, @NonNull FullscreenEventDispatcher fullscreenEvents, @NonNull CastEventDispatcher castEvents, @NonNull ControlsAutoHide controlsAutoHide, @NonNull ControlsStore controlsStore, @NonNull AdViewModel2 adViewModel, PlayerStateMachine playerStateMachine, @NonNull PlayerControlsManager.CastingListener castingListener) {
        super(playbackStore, controlsStore, playerStateListener, controlsAutoHide);
        this.playerStateMachine = playerStateMachine;
        this.castingListener = castingListener;
        this.playerSession = playerSession;
        this.playerEventBus = playerEventBus;
        this.baseAuthFragment = baseAuthFragment;
        this.playbackEvents = playbackEvents;
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.setupEvents = setupEvents;
        this.adEvents = adEvents;
        this.adViewModel = adViewModel;
        this.fullscreenEvents = fullscreenEvents;
        this.castEvents = castEvents;
    }

    private void hideControlsOnError() {
        // Unlike the other icons, the bar is not forced off here: shouldShowControls is true in
        // the ERROR state unless an ad or overlay is active.
        setControlsVisible(shouldShowControls());
        this.nextVisible.setValue(Boolean.FALSE);
        this.rewindVisible.setValue(Boolean.FALSE);
        this.forwardVisible.setValue(Boolean.FALSE);
        this.replayVisible.setValue(Boolean.FALSE);
        this.bufferingVisible.setValue(Boolean.FALSE);
        this.playVisible.setValue(Boolean.FALSE);
        this.pauseVisible.setValue(Boolean.FALSE);
        this.menuButtonVisible.setValue(Boolean.FALSE);
        this.startScreenVisible.setValue(Boolean.FALSE);
    }

    // Controls stay up while the player is not actively playing, unless an ad or overlay suppresses them
    private boolean shouldShowControls() {
        PlayerStateMachine stateMachine = this.playerStateMachine;
        PlayerState playerState = stateMachine.playerState;
        // A stalled player counts as not playing even when its reported state is still something
        // else.
        boolean notPlaying = playerState == PlayerState.BUFFERING || playerState == PlayerState.ERROR || stateMachine.stalled || playerState == PlayerState.PAUSED || playerState == PlayerState.COMPLETE;
        return notPlaying && !stateMachine.adActive && !this.overlayOpen;
    }

    @Override
    public final void clearReferences() {
        // The dispatchers are nulled after the superclass cleanup, so unbind must run before this
        // or it will fail on the nulled dispatchers.
        super.clearReferences();
        this.playerSession = null;
        this.baseAuthFragment = null;
        this.playbackEvents = null;
        this.playlistEvents = null;
        this.seekEvents = null;
        this.setupEvents = null;
        this.adEvents = null;
        this.fullscreenEvents = null;
        this.castingListener = null;
    }

    @Override
    public final void onFullscreen(EnabledEvent fullscreenEvent) {
        // The fullscreen flag is mirrored so that onPlay and onPlaylistComplete can read it later,
        // treating a null value as false.
        this.isFullscreen.setValue(fullscreenEvent.isFullscreen());
        this.fullscreenIconActive.setValue(fullscreenEvent.isFullscreen());
        // Example: with f() true, entering fullscreen shows the title unless an error was reported
        // since the last reset.
        this.titleVisible.setValue(Boolean.valueOf(this.playerConfig.f() && fullscreenEvent.isFullscreen() && !this.errorOccurred));
        this.descriptionVisible.setValue(Boolean.valueOf(this.playerConfig.e() && fullscreenEvent.isFullscreen() && !this.errorOccurred));
    }

    @Override
    public final void onBuffer(LoadStateEvent bufferEvent) {
        // Buffering forces the bar up unless an ad or overlay is active, and swaps the play and
        // pause icons for the spinner.
        setControlsVisible(!(this.playerStateMachine.adActive || this.overlayOpen));
        this.replayVisible.setValue(Boolean.FALSE);
        this.playVisible.setValue(Boolean.FALSE);
        this.pauseVisible.setValue(Boolean.FALSE);
        this.bufferingVisible.setValue(Boolean.TRUE);
    }

    @Override
    public final void onSetupError(CaptionTextEvent setupErrorEvent) {
        // Handled the same way as a playback error, through hideControlsOnError.
        this.errorOccurred = true;
        hideControlsOnError();
    }

    @Override
    public final void onPause(MediaConfigEvent pauseEvent) {
        setControlsVisible(!(this.playerStateMachine.adActive || this.overlayOpen));
        this.playVisible.setValue(Boolean.TRUE);
        this.pauseVisible.setValue(Boolean.FALSE);
        this.bufferingVisible.setValue(Boolean.FALSE);
        this.replayVisible.setValue(Boolean.FALSE);
        // Next appears only for playlists with more than one item.
        this.nextVisible.setValue(Boolean.valueOf(this.playlistSize > 1));
        // On a live stream the previous rewind and forward values are left as they are; onTime has
        // already hidden them.
        if (!this.isLive) {
            this.rewindVisible.setValue(Boolean.TRUE);
            this.forwardVisible.setValue(Boolean.TRUE);
        }
    }

    /**
     * Called by the view to show or hide the bar; nothing changes while the player is in ERROR or
     * COMPLETE, or while the pointer is over the player or its control bar.
     */
    public final void requestControlsVisible(boolean visible) {
        PlayerState playerState = this.playerStateMachine.playerState;
        ControlsAutoHide autoHide = this.hoverController;
        if (playerState == PlayerState.ERROR || playerState == PlayerState.COMPLETE || autoHide.hovered || autoHide.controlBarHovered) {
            return;
        }
        setControlsVisible(visible);
        // Refreshing on show only; a hide just passes through to setControlsVisible.
        if (visible) {
            refreshControls();
        }
        // The first request after reset also reports a user interaction on the event bus, so
        // refreshControls may run twice in one call.
        if (this.pendingInteraction) {
            this.pendingInteraction = false;
            this.playerEventBus.dispatchInteraction(InteractionSource.INTERACTION);
            refreshControls();
        }
    }

    public final void setMenuButtonEnabled(boolean enabled) {
        this.menuButtonEnabled = enabled;
        PlayerState playerState;
        // Shown only when enabled and the player is neither in ERROR nor IDLE; example: enabled
        // during IDLE stores true but keeps the button hidden until onPlay restores it.
        this.menuButtonVisible.setValue(Boolean.valueOf(enabled && (playerState = this.playerStateMachine.playerState) != PlayerState.ERROR && playerState != PlayerState.IDLE));
    }

    @Override
    public final void onPlay(MediaRequestEvent playEvent) {
        // Playback has started, so the interaction queued by reset is dropped.
        this.pendingInteraction = false;
        this.startScreenVisible.setValue(Boolean.FALSE);
        this.playVisible.setValue(Boolean.FALSE);
        this.pauseVisible.setValue(Boolean.TRUE);
        if (!this.isLive) {
            this.rewindVisible.setValue(Boolean.TRUE);
            this.forwardVisible.setValue(Boolean.TRUE);
        }
        this.bufferingVisible.setValue(Boolean.FALSE);
        this.replayVisible.setValue(Boolean.FALSE);
        this.nextVisible.setValue(Boolean.valueOf(this.playlistSize > 1));
        // Title shows only when the config's f() flag is set, the player is fullscreen and the
        // session's ad status is not active; the ad status value is cast and dereferenced, so it
        // must be set by this point.
        this.titleVisible.setValue(Boolean.valueOf(this.playerConfig.f() && (this.isFullscreen.getValue() != null ? this.isFullscreen.getValue().booleanValue() : false) && !((PlaybackStatus) this.playerSession.adStatus.getValue()).isActive()));
        this.descriptionVisible.setValue(Boolean.valueOf(this.playerConfig.e() && (this.isFullscreen.getValue() != null ? this.isFullscreen.getValue().booleanValue() : false) && !((PlaybackStatus) this.playerSession.adStatus.getValue()).isActive()));
        // Restores whatever setMenuButtonEnabled last stored, without repeating its state check.
        this.menuButtonVisible.setValue(this.menuButtonEnabled);
        // Consumed once, so only the first play after reset or after an ad break forces the bar
        // back up.
        if (this.pendingControlsShow) {
            this.pendingControlsShow = false;
            setControlsVisible(!(this.playerStateMachine.adActive || this.overlayOpen));
            refreshControls();
        }
    }

    @Override
    public final void onSeek(RangeEvent seekEvent) {
        com.jwplayer.b.g_2 castSession = this.playerSession.castSession;
        // When there is no cast session, or a() on it is false, seeking hides the bar locally;
        // otherwise the bar is left alone.
        if (castSession == null || !castSession.a()) {
            setControlsVisible(false);
        }
    }

    @Override
    public final void setOverlayOpen(boolean open) {
        // Skipping an unchanged value avoids recomputing the bar's visibility on repeated calls.
        if (this.overlayOpen == open) {
            return;
        }
        super.setOverlayOpen(open);
        // Opening an overlay hides the bar; closing it shows the bar again only if
        // shouldShowControls agrees.
        setControlsVisible(shouldShowControls());
    }

    /**
     * Unlike requestControlsVisible, this reports the interaction and refreshes with no state or
     * hover check.
     */
    public final void onUserInteraction() {
        this.playerEventBus.dispatchInteraction(InteractionSource.INTERACTION);
        refreshControls();
    }

    @Override
    public final void onTime(TimeRangeEvent timeEvent) {
        // A duration of -1 marks a live stream, anything below -1 a DVR stream
        if (timeEvent.getDuration() == -1.0d && this.isLive || timeEvent.getDuration() < -1.0d && this.isDvr) {
            return;
        }
        // Example: a first update with duration -5 sets isDvr and shows rewind and forward, then
        // falls through and clears isLive.
        if (timeEvent.getDuration() < -1.0d) {
            this.isDvr = true;
            this.rewindVisible.setValue(Boolean.TRUE);
            this.forwardVisible.setValue(Boolean.TRUE);
        } else {
            this.isDvr = false;
        }
        // A duration of exactly -1 hides rewind and forward; a normal positive duration clears
        // both flags and leaves the icons untouched.
        if (timeEvent.getDuration() == -1.0d) {
            this.isLive = true;
            this.rewindVisible.setValue(Boolean.FALSE);
            this.forwardVisible.setValue(Boolean.FALSE);
            return;
        }
        this.isLive = false;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        String itemTitle = playlistItemEvent.getPlaylistItem().getTitle();
        // Missing titles and descriptions become empty strings, so observers never receive null.
        String titleText = itemTitle == null ? "" : itemTitle;
        String itemDescription = playlistItemEvent.getPlaylistItem().getDescription();
        String descriptionText = itemDescription != null ? itemDescription : "";
        this.title.setValue(titleText);
        this.description.setValue(descriptionText);
        this.playlistIndex = playlistItemEvent.getIndex();
        // Writes the inherited field directly, so unlike setOverlayOpen this does not recompute
        // the bar's visibility.
        this.overlayOpen = false;
    }

    @Override
    public final void onPlaylistComplete(FirstFrameEvent playlistCompleteEvent) {
        // The playlist has ended, so the interaction queued by reset is dropped and only replay
        // stays visible.
        this.pendingInteraction = false;
        setControlsVisible(!(this.playerStateMachine.adActive || this.overlayOpen));
        this.replayVisible.setValue(Boolean.TRUE);
        this.playVisible.setValue(Boolean.FALSE);
        this.pauseVisible.setValue(Boolean.FALSE);
        this.nextVisible.setValue(Boolean.FALSE);
        this.rewindVisible.setValue(Boolean.FALSE);
        this.forwardVisible.setValue(Boolean.FALSE);
        this.bufferingVisible.setValue(Boolean.FALSE);
        // Unlike onPlay, this ignores the ad status and needs only the config's f() flag and
        // fullscreen.
        this.titleVisible.setValue(Boolean.valueOf(this.playerConfig.f() && (this.isFullscreen.getValue() != null ? this.isFullscreen.getValue().booleanValue() : false)));
        this.descriptionVisible.setValue(Boolean.valueOf(this.playerConfig.e() && (this.isFullscreen.getValue() != null ? this.isFullscreen.getValue().booleanValue() : false)));
        this.startScreenVisible.setValue(Boolean.FALSE);
    }

    @Override
    public final void onSeeked(BufferEvent seekedEvent) {
        com.jwplayer.b.g_2 castSession = this.playerSession.castSession;
        // Mirrors onSeek: the bar comes back after a seek only when there is no cast session or
        // a() on it is false.
        if (castSession == null || !castSession.a()) {
            setControlsVisible(true);
        }
    }

    @Override
    public final void bind(PlayerConfig config) {
        // The superclass bind runs first, then the config is stored before any listener is added,
        // since the callbacks read it.
        super.bind(config);
        this.playerConfig = config;
        this.playVisible.setValue(Boolean.FALSE);
        this.pauseVisible.setValue(Boolean.FALSE);
        this.nextVisible.setValue(Boolean.FALSE);
        this.rewindVisible.setValue(Boolean.FALSE);
        this.replayVisible.setValue(Boolean.FALSE);
        this.forwardVisible.setValue(Boolean.FALSE);
        this.bufferingVisible.setValue(Boolean.FALSE);
        this.fullscreenIconActive.setValue(Boolean.FALSE);
        this.isFullscreen.setValue(Boolean.FALSE);
        this.startScreenVisible.setValue(Boolean.TRUE);
        // Every listener added here has a matching removal in unbind; keep the two lists in step
        // when adding event types.
        this.setupEvents.addListener(SetupEventType.READY, this);
        this.setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        this.playbackEvents.addListener(PlaybackEventType.ERROR, this);
        this.playbackEvents.addListener(PlaybackEventType.PLAY, this);
        this.playbackEvents.addListener(PlaybackEventType.PAUSE, this);
        this.playbackEvents.addListener(PlaybackEventType.BUFFER, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        this.seekEvents.addListener(SeekEventType.SEEKED, this);
        this.seekEvents.addListener(SeekEventType.SEEK, this);
        this.seekEvents.addListener(SeekEventType.TIME, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);
        this.fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.addListener(CastEventType.CAST, this);
        // Title and description start empty but visible as the config's f() and e() flags allow,
        // until onPlaylistItem fills them.
        this.title.setValue("");
        this.description.setValue("");
        this.titleVisible.setValue(Boolean.valueOf(config.f()));
        this.descriptionVisible.setValue(Boolean.valueOf(config.e()));
        this.castActive = false;
        // Read from the config once per bind; castActive starts false until the first cast event.
        this.castAllowed = config.o().n();
    }

    @Override
    public final void onCast(ToggleEvent castEvent) {
        // A null replay value counts as not shown.
        Boolean replayValue = this.replayVisible.getValue();
        boolean replayShown;
        if (replayValue != null) {
            replayShown = replayValue;
        } else {
            replayShown = false;
        }
        this.nextVisible.setValue(Boolean.valueOf(this.playlistSize > 1));
        // Example: if replay was showing when the cast state changed, rewind and forward are
        // hidden; otherwise they are shown.
        this.rewindVisible.setValue(Boolean.valueOf(!replayShown));
        this.forwardVisible.setValue(Boolean.valueOf(!replayShown));
        this.replayVisible.setValue(Boolean.FALSE);
        this.playVisible.setValue(Boolean.FALSE);
        this.pauseVisible.setValue(Boolean.FALSE);
        // The spinner is shown first and left in place only while the cast event reports active.
        this.bufferingVisible.setValue(Boolean.TRUE);
        // castActive is stored inside the condition; when casting stops, the play button replaces
        // the spinner.
        if (!(this.castActive = castEvent.isActive())) {
            this.playVisible.setValue(Boolean.TRUE);
            this.pauseVisible.setValue(Boolean.FALSE);
            this.bufferingVisible.setValue(Boolean.FALSE);
        }
        // The bar then follows the player state, as in hideControlsOnError and setOverlayOpen.
        setControlsVisible(shouldShowControls());
    }

    @Override
    public final void onError(SetupErrorEvent errorEvent) {
        // Same path as onSetupError, so both error kinds leave the same icons hidden until the
        // next reset.
        this.errorOccurred = true;
        hideControlsOnError();
    }

    @Override
    public final void unbind() {
        // After the superclass unbind, every listener from bind is removed, then the config is
        // dropped; dispatchers must still be set, so this runs before clearReferences.
        super.unbind();
        this.setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        this.setupEvents.removeListener(SetupEventType.READY, this);
        this.playbackEvents.removeListener(PlaybackEventType.PLAY, this);
        this.playbackEvents.removeListener(PlaybackEventType.PAUSE, this);
        this.playbackEvents.removeListener(PlaybackEventType.ERROR, this);
        this.playbackEvents.removeListener(PlaybackEventType.BUFFER, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        this.seekEvents.removeListener(SeekEventType.SEEK, this);
        this.seekEvents.removeListener(SeekEventType.SEEKED, this);
        this.seekEvents.removeListener(SeekEventType.TIME, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        this.fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.removeListener(CastEventType.CAST, this);
        this.playerConfig = null;
    }

    /**
     * Puts the controls into their start screen state with the play button shown; onReady calls
     * this.
     */
    public final void reset() {
        this.errorOccurred = false;
        this.overlayOpen = false;
        // The next visibility request will report an interaction, and the next play will force the
        // bar up.
        this.pendingInteraction = true;
        this.castActive = false;
        this.pendingControlsShow = true;
        this.playVisible.setValue(Boolean.TRUE);
        this.pauseVisible.setValue(Boolean.FALSE);
        this.replayVisible.setValue(Boolean.FALSE);
        this.bufferingVisible.setValue(Boolean.FALSE);
        this.nextVisible.setValue(Boolean.FALSE);
        this.rewindVisible.setValue(Boolean.FALSE);
        this.forwardVisible.setValue(Boolean.FALSE);
        this.startScreenVisible.setValue(Boolean.TRUE);
        this.titleVisible.setValue(Boolean.FALSE);
        this.descriptionVisible.setValue(Boolean.FALSE);
        this.menuButtonVisible.setValue(Boolean.FALSE);
        // Shown here directly, without the ad and overlay checks used elsewhere; overlayOpen was
        // just cleared above.
        setControlsVisible(true);
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        // Only the size is kept; it decides whether next is offered in onPause, onPlay and onCast.
        this.playlistSize = playlistEvent.getPlaylist().size();
    }

    @Override
    public final void onAdBreakStart(AttributeChangeEvent adBreakStartEvent) {
        // Ad breaks hide the bar at once; it stays hidden until a later event shows it again.
        setControlsVisible(false);
    }

    @Override
    public final void onReady(VolumeEvent readyEvent) {
        // A ready player always starts from the reset state, clearing any earlier error.
        reset();
    }

    @Override
    public final void onAdBreakEnd(ItemChangeEvent adBreakEndEvent) {
        // The bar is not shown here; it is deferred to the next onPlay, which shows it once.
        this.pendingControlsShow = true;
    }
}
