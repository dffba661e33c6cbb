/*
 * Supplies overlay data to the player UI: title, description and thumbnail text for the current
 * playlist item, plus whether the controls and the advanced controls are shown. subscribe seeds
 * these LiveData values from the PlayerConfig and registers the view model with the playlist,
 * playback, setup, ad, fullscreen and cast dispatchers. The callbacks then decide overlay
 * visibility through setVisibleIfChanged, mostly from whether the playback session is active or
 * casting is on. Call unsubscribe before release, because release nulls the dispatcher references
 * that unsubscribe dereferences.
 */
package app.player2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import player.bridge.PlayerState;

import app.event.IdleEvent2;
import app.event.LoadStateEvent;
import app.event.ToggleEvent;
import app.event.EnabledEvent;
import app.event.MediaRequestEvent;
import app.event.FirstFrameEvent;
import app.event.PlaylistItemEvent;
import app.event.VolumeEvent;
import app.event.CaptionTextEvent;

import visitor.BeforePlayEvent;
import visitor.BufferEvent;
import visitor.CastEvent;
import visitor.FullscreenEvent;
import visitor.PlayEvent;
import visitor.PlaylistCompleteEvent;
import visitor.ReadyEvent;
import visitor.SetupErrorEvent;

import player.bridge.PlayerStateHolder;

import app.events.AdEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.SetupStateDispatcher;

import player.events.AdEventType;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SetupEventType;

import l5.PlaybackSession;

public final class OverlayViewModel extends ControlsViewModel implements BeforePlayEvent, BufferEvent,
        CastEvent, FullscreenEvent, PlayEvent, PlaylistCompleteEvent, visitor.PlaylistItemEvent, ReadyEvent, SetupErrorEvent {
    private AdEventDispatcher adEvents;
    private boolean loopPlaylist;
    private PlaybackEventDispatcher playbackEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SetupStateDispatcher lifecycleEvents;
    private CastEventDispatcher castEvents;
    private FullscreenEventDispatcher uiEvents;
    /**
     * Its playbackSession and playerModel are read on every visibility decision, so it must stay
     * non-null until release.
     */
    private PlayerStateHolder playerContext;

    /**
     * Last cast state received. Buffer, play and before-play events treat it as a reason to keep
     * the overlay visible even when the session is inactive.
     */
    private boolean casting = false;
    private MutableLiveData<String> title = new MutableLiveData<>(), description = new MutableLiveData<>(), thumbnailUrl = new MutableLiveData<>();
    private MutableLiveData<Boolean> showControls = new MutableLiveData<>(), showAdvancedControls = new MutableLiveData<>();

    public OverlayViewModel(
            @NonNull PlayerStateHolder playerContext,
            @NonNull PlaybackEventDispatcher playbackEvents,
            @NonNull PlaylistEventDispatcher playlistEvents,
            @NonNull SetupStateDispatcher lifecycleEvents,
            @NonNull ControlEventDispatcher playerConfigEvents,
            @NonNull AdEventDispatcher adEvents,
            @NonNull FullscreenEventDispatcher uiEvents,
            @NonNull CastEventDispatcher castEvents) {
        super(playerConfigEvents);
        this.playbackEvents = playbackEvents;
        this.playlistEvents = playlistEvents;
        this.lifecycleEvents = lifecycleEvents;
        this.adEvents = adEvents;
        this.uiEvents = uiEvents;
        this.castEvents = castEvents;
        this.playerContext = playerContext;
    }

    @Override
    public final void release() {
        // Clears the references after the superclass releases; any callback or subscribe call made
        // afterwards would dereference null.
        super.release();
        this.playbackEvents = null;
        this.playlistEvents = null;
        this.adEvents = null;
        this.lifecycleEvents = null;
        this.uiEvents = null;
        this.castEvents = null;
        this.playerContext = null;
    }

    @Override
    public final void onFullscreen(EnabledEvent fullscreenEvent) {
        // Both control flags are the inverse of the fullscreen state, so entering fullscreen hides
        // both and leaving it shows both, replacing the values set from the config in subscribe.
        this.showControls.setValue(!fullscreenEvent.getEnabled());
        this.showAdvancedControls.setValue(!fullscreenEvent.getEnabled());
    }

    @Override
    public final void onBuffer(LoadStateEvent bufferEvent) {
        // Visible when the session is active or while casting. For example, an inactive session
        // with casting on still shows the overlay.
        this.setVisibleIfChanged(((PlaybackSession) this.playerContext.playbackSession.get()).isActive() || this.casting);
    }

    @Override
    public final void onPlay(MediaRequestEvent playEvent) {
        this.setVisibleIfChanged(((PlaybackSession) this.playerContext.playbackSession.get()).isActive() || this.casting);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Setting Title
        String title = playlistItemEvent.getItem().o();
        // Missing values become "" so observers always receive a non-null string.
        if (title == null) {
            title = "";
        }

        // Setting Description
        String description = playlistItemEvent.getItem().c();
        if (description == null) {
            description = "";
        }

        // Setting Thumbnail
        String thumbnailUrl = playlistItemEvent.getItem().j();
        if (thumbnailUrl == null) {
            thumbnailUrl = "";
        }

        this.title.setValue(title);
        this.description.setValue(description);
        // A thumbnail starting with "//" gets "https:" prepended; any other value, including "",
        // is published unchanged.
        this.thumbnailUrl.setValue(thumbnailUrl.startsWith("//") ? "https:".concat(thumbnailUrl) : thumbnailUrl);
    }

    @Override
    public final void onBeforePlay(IdleEvent2 beforePlayEvent) {
        this.setVisibleIfChanged(((PlaybackSession) this.playerContext.playbackSession.get()).isActive() || this.casting);
    }

    @Override
    public final void subscribe(PlayerConfig playerConfig) {
        // The LiveData values are reset before the listeners are added, so observers never see
        // text left from an earlier item before the first playlist item event.
        super.subscribe(playerConfig);
        this.loopPlaylist = playerConfig.d();
        this.title.setValue("");
        this.description.setValue("");
        this.thumbnailUrl.setValue("");
        this.showControls.setValue(playerConfig.f());
        this.showAdvancedControls.setValue(playerConfig.e());
        // Every listener added here has a matching removal in unsubscribe; adding a new event type
        // needs both.
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playbackEvents.addListener(PlaybackEventType.PLAY, this);
        this.playbackEvents.addListener(PlaybackEventType.BUFFER, this);
        this.lifecycleEvents.addListener(SetupEventType.READY, this);
        this.lifecycleEvents.addListener(SetupEventType.SETUP_ERROR, this);
        this.adEvents.addListener(AdEventType.BEFORE_PLAY, this);
        this.uiEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.addListener(CastEventType.CAST, this);
    }

    @Override
    public final void onCast(ToggleEvent castEvent) {
        // Special case: casting stops while the player is PAUSED. The overlay is forced visible,
        // and casting is cleared only afterwards. For example, casting true, an event with enabled
        // false and state PAUSED gives visible true, then casting false.
        if (this.casting && !castEvent.getEnabled() && this.playerContext.playerModel.playerState == PlayerState.PAUSED) {
            this.setVisibleIfChanged(true);
            this.casting = castEvent.getEnabled();
        } else {
            // In every other case the new cast state is stored first, so the visibility check
            // below already uses it.
            this.casting = castEvent.getEnabled();
            this.setVisibleIfChanged(((PlaybackSession) this.playerContext.playbackSession.get()).isActive() || this.casting);
        }
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        this.playbackEvents.removeListener(PlaybackEventType.PLAY, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.lifecycleEvents.removeListener(SetupEventType.READY, this);
        this.lifecycleEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        this.adEvents.removeListener(AdEventType.BEFORE_PLAY, this);
        this.playbackEvents.removeListener(PlaybackEventType.BUFFER, this);
        this.uiEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.removeListener(CastEventType.CAST, this);
    }

    @Override
    public final void onSetupError(CaptionTextEvent setupErrorEvent) {
        // A setup error always hides the overlay, whatever the session or cast state.
        this.setVisibleIfChanged(false);
    }

    @NonNull
    public final LiveData<String> getDescription() {
        return this.description;
    }
    @NonNull
    public final LiveData<String> getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    @NonNull
    public final LiveData<String> getTitle() {
        return this.title;
    }
    @NonNull
    public final LiveData<Boolean> getShowAdvancedControls() {
        return this.showAdvancedControls;
    }

    @NonNull
    public final LiveData<Boolean> getShowControls() {
        return this.showControls;
    }
    @Override
    public final void onPlaylistComplete(FirstFrameEvent playlistCompleteEvent) {
        // When the playlist completes, the overlay is shown unconditionally.
        this.setVisibleIfChanged(true);
    }

    @Override
    public final void onReady(VolumeEvent readyEvent) {
        // At ready, the overlay is shown only when playlist looping is off, as read from d() in
        // subscribe.
        this.setVisibleIfChanged(!this.loopPlaylist);
    }
}
