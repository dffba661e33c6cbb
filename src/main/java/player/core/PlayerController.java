/*
 * Acts as the single entry point to an embedded video player. It wires injected collaborators
 * together, routes listener registration to per-category event dispatchers, reads playback state
 * back from a shared state machine, and tears the wiring down on release. The constructor
 * subscribes the instance to resume, pause and destroy lifecycle events, queues player
 * initialization on a Handler, and immediately fires onSetup to its ControllerListener set.
 * addListeners attaches the viewability dispatchers and calls onAttach, and release detaches them
 * again. release also frees the controls view models and the analytics binding, and posts a reset
 * of the ReadyGate. After release, setConfig ignores new configurations.
 */
package player.core;

import controller.ControllerListener;

import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.jwplayer.pub.view.JWPlayerView;

import player.ErrorType;
import api.MediaSink;
import player.bridge.PlayerState;
import api.ProviderRegistry;
import controller.ControllerAdapter;

import app.event.Event;
import app.event.EventType;

import app.controls.ControlsAutoHide;
import app.controls.ControlsPresenter;
import app.controls.PlayerControlsManager;

import app.events.AdEventDispatcher;
import app.events.AudioEventDispatcher;
import app.events.BufferEventBus;
import app.events.CaptionEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ConnectionEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.MetadataEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.QualityEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;
import app.events.SourceEventDispatcher;
import app.events.ViewabilityEventDispatcher;
import app.events.VolumeEventDispatcher;

import app.fullscreen.FullscreenController;

import app.player2.ControlsViewModel;

import callbacks.ExternalMetadataEvent;
import visitor.MetadataListener;
import visitor.TagListener;

import delegates.FullscreenDelegate;

import tracking.AuxiliaryEventSink;
import tracking.RelatedEventSink;
import tracking.ViewabilityTracker;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import playlist.PlaylistLoader;

import session.PlaybackSession;

import metadata.AnalyticsBinder;
import metadata.ItemListenerSet;
import metadata.MetadataDispatcher;

import player.ads.ExternalMetadataTracker;

import player.bridge.PlayerBridge;
import player.bridge.PlayerStateMachine;
import player.bridge.PlaylistItemCallbackController;

import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.CastEventType;
import player.events.ControlEventType;
import player.events.DialogEventType;
import player.events.FullscreenEventType;
import player.events.MetadataEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SeekEventType;
import player.events.SessionEventType;
import player.events.SetupEventType;
import player.events.ViewabilityEventType;
import player.events.VolumeEventType;

import services.AnalyticsConfig;
import services.ClockSource;
import services.ConnectionCallback;
import services.ErrorLogger;
import services.MetricsSink;
import services.PlayerInitializer;
import services.ShakeSensor;
import services.ViewabilityProvider;

import state.ReadyGate;

import com.jwplayer.lifecycle.LifecycleEvent;
import lifecycle.PlayerEventsListener;
import lifecycle.PlayerLifecycle;
import lifecycle.PlayerStateful;

/**
 * Every collaborator arrives through the constructor; the only object this class creates itself is
 * its listener set, so each other dependency is shared with whoever built it.
 */
public final class PlayerController implements PlayerLifecycle, PlayerStateful, PlayerEventsListener, ErrorType {

    /**
     * Internal ControllerListeners notified on setup, attach and ready changes. A
     * CopyOnWriteArraySet iterates over a snapshot, so a listener may add or remove listeners
     * while being notified without breaking the loop, and adding the same listener twice keeps one
     * entry.
     */
    private CopyOnWriteArraySet<ControllerListener> listeners;
    private AnalyticsBinder analyticsBinder;
    private AuxiliaryEventSink auxiliarySink;
    private final AnalyticsConfig analyticsConfig;
    private final ClockSource clock;
    private final ConnectionCallback connectionCallback;
    private final ErrorLogger errorLogger;
    private final MetricsSink metricsSink;
    private final PlayerInitializer initializer;
    /**
     * Shared readiness gate: notifyReadyChanged and isSessionActive read it, and clearSession
     * resets it by passing nulls to update.
     */
    private ReadyGate readyGate;
    private RelatedEventSink relatedEventSink;
    private final ShakeSensor shakeSensor;
    private final ViewabilityProvider viewabilityProvider;

    /**
     * Each dispatcher below keeps listener lists for one family of events. register and unregister
     * choose a dispatcher and a family-specific event type from the public EventType.
     */
    private AdEventDispatcher adEventDispatcher;
    private AudioEventDispatcher audioEventDispatcher;
    private BufferEventBus bufferEventBus;
    private CaptionEventDispatcher captionEventDispatcher;
    private CastEventDispatcher castEventDispatcher;
    private ConnectionEventDispatcher connectionEventDispatcher;
    private ControlEventDispatcher controlEventDispatcher;
    private FullscreenEventDispatcher fullscreenEventDispatcher;
    private MetadataEventDispatcher metadataEventDispatcher;
    private PlaybackEventDispatcher playbackEventDispatcher;
    private PlaylistEventDispatcher playlistEventDispatcher;
    private QualityEventDispatcher qualityEventDispatcher;
    private SeekEventDispatcher seekEventDispatcher;
    private SetupStateDispatcher setupStateDispatcher;
    private SourceEventDispatcher sourceEventDispatcher;
    /**
     * Both viewability dispatchers are added to the tracker in addListeners and removed in
     * release. Only viewabilityEventDispatcher receives VIEWABLE listeners through register.
     */
    private ViewabilityEventDispatcher viewabilityDispatcher;
    private ViewabilityEventDispatcher viewabilityEventDispatcher;
    private VolumeEventDispatcher volumeEventDispatcher;

    private ControllerAdapter controllerAdapter;
    private ExternalMetadataTracker externalMetadataHandler;
    private FullscreenController fullscreenHelper;
    /**
     * Thread on which initialize and clearSession run; both are posted to it rather than called
     * inline.
     */
    private final Handler handler;
    private JWPlayerView playerView;
    private PlayerBridge playerBridge;
    private PlaylistItemCallbackController playlistItemCallbackController;
    private ItemListenerSet itemListenerSet;
    private MediaSink mediaSink;
    private MetadataDispatcher metadataDispatcher;
    private PlaylistLoader playlistLoader;
    private ProviderRegistry providerRegistry;
    private PlayerControlsManager playerControlsManager;
    private ControlsAutoHide controlsAutoHide;
    private ControlsPresenter controlsPresenter;
    /**
     * Holds the values returned by getPosition, getState and getConfig; setConfig writes its
     * config field.
     */
    private PlayerStateMachine playerState;
    private ViewabilityTracker viewabilityTracker;
    private WebView webView;
    /**
     * Set once by release and never cleared. Within this class only setConfig checks it.
     */
    private boolean released;
    /**
     * Backs isReady. It is set to true in the constructor and no method here assigns it again, so
     * it is independent of readyGate.
     */
    private boolean ready;

    /**
     * Stores every dependency, then subscribes to lifecycle events, queues initialization and
     * announces setup, in that order. Because this is registered as a lifecycle observer before
     * the constructor returns, lifecycle callbacks may reach the instance as soon as the
     * dispatcher delivers them.
     */
    public PlayerController(
            LifecycleEventDispatcher lifecycleEventDispatcher,
            Handler handler,
            JWPlayerView playerView,
            WebView webView,
            PlayerBridge playerBridge,
            PlayerInitializer initializer,
            PlayerStateMachine playerState,
            FullscreenController fullscreenHelper,
            ExternalMetadataTracker externalMetadataHandler,
            ItemListenerSet itemListenerSet,
            PlaylistItemCallbackController playlistItemCallbackController,
            MetadataDispatcher metadataDispatcher,
            ProviderRegistry providerRegistry,
            MediaSink mediaController,
            ControllerAdapter controllerAdapter,
            ViewabilityTracker viewabilityTracker,
            PlaylistLoader playlistLoader,
            ViewabilityEventDispatcher viewabilityDispatcher,
            PlaybackEventDispatcher playbackEventDispatcher,
            AdEventDispatcher adEventDispatcher,
            AudioEventDispatcher audioEventDispatcher,
            BufferEventBus bufferEventBus,
            CaptionEventDispatcher captionEventDispatcher,
            ControlEventDispatcher controlEventDispatcher,
            MetadataEventDispatcher metadataEventDispatcher,
            PlaylistEventDispatcher playlistEventDispatcher,
            QualityEventDispatcher qualityEventDispatcher,
            ConnectionEventDispatcher connectionEventDispatcher,
            SourceEventDispatcher sourceEventDispatcher,
            SeekEventDispatcher seekEventDispatcher,
            ViewabilityEventDispatcher viewabilityEventDispatcher,
            VolumeEventDispatcher volumeEventDispatcher,
            SetupStateDispatcher setupStateDispatcher,
            FullscreenEventDispatcher fullscreenEventDispatcher,
            CastEventDispatcher castEventDispatcher,
            PlayerControlsManager playerControlsManager,
            ControlsAutoHide controlsAutoHide,
            ControlsPresenter controlsPresenter,
            ReadyGate readyGate,
            AnalyticsBinder analyticsBinder,
            AuxiliaryEventSink auxiliarySink,
            ClockSource clock,
            ErrorLogger errorLogger,
            ConnectionCallback connectionCallback,
            ViewabilityProvider viewabilityProvider,
            MetricsSink metricsSink,
            RelatedEventSink relatedEventSink,
            ShakeSensor shakeSensor,
            AnalyticsConfig analyticsConfig) {
        // The set must exist before controllerAdapter is added to it near the end of the
        // constructor.
        this.listeners = new CopyOnWriteArraySet<>();
        this.ready = true;
        this.handler = handler;
        this.playerView = playerView;
        this.webView = webView;
        this.playerBridge = playerBridge;
        this.initializer = initializer;
        this.playerState = playerState;
        this.shakeSensor = shakeSensor;
        this.relatedEventSink = relatedEventSink;
        this.itemListenerSet = itemListenerSet;
        this.playlistItemCallbackController = playlistItemCallbackController;
        this.metadataDispatcher = metadataDispatcher;
        this.providerRegistry = providerRegistry;
        // The parameter named mediaController is kept in the mediaSink field.
        this.mediaSink = mediaController;
        this.controllerAdapter = controllerAdapter;
        this.viewabilityTracker = viewabilityTracker;
        this.playlistLoader = playlistLoader;
        this.viewabilityDispatcher = viewabilityDispatcher;
        this.playbackEventDispatcher = playbackEventDispatcher;
        this.adEventDispatcher = adEventDispatcher;
        this.audioEventDispatcher = audioEventDispatcher;
        this.bufferEventBus = bufferEventBus;
        this.captionEventDispatcher = captionEventDispatcher;
        this.controlEventDispatcher = controlEventDispatcher;
        this.metadataEventDispatcher = metadataEventDispatcher;
        this.playlistEventDispatcher = playlistEventDispatcher;
        this.qualityEventDispatcher = qualityEventDispatcher;
        this.connectionEventDispatcher = connectionEventDispatcher;
        this.sourceEventDispatcher = sourceEventDispatcher;
        this.seekEventDispatcher = seekEventDispatcher;
        this.viewabilityEventDispatcher = viewabilityEventDispatcher;
        this.volumeEventDispatcher = volumeEventDispatcher;
        this.setupStateDispatcher = setupStateDispatcher;
        this.fullscreenEventDispatcher = fullscreenEventDispatcher;
        this.castEventDispatcher = castEventDispatcher;
        this.playerControlsManager = playerControlsManager;
        this.controlsAutoHide = controlsAutoHide;
        this.controlsPresenter = controlsPresenter;
        this.readyGate = readyGate;
        this.analyticsBinder = analyticsBinder;
        this.fullscreenHelper = fullscreenHelper;
        this.externalMetadataHandler = externalMetadataHandler;
        this.auxiliarySink = auxiliarySink;
        this.connectionCallback = connectionCallback;
        this.clock = clock;
        this.viewabilityProvider = viewabilityProvider;
        this.metricsSink = metricsSink;
        this.analyticsConfig = analyticsConfig;
        this.errorLogger = errorLogger;
        // Only these three lifecycle events are observed; any other event type delivered by the
        // dispatcher does not reach this instance through these registrations.
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        // Queued on the handler instead of called directly, so initialize runs on the handler's
        // thread after this message is dequeued. When that thread is the caller's, the rest of the
        // constructor, including the onSetup notification, has finished first.
        handler.post(initializer::initialize);
        // controllerAdapter is the only ControllerListener present when onSetup fires on the next
        // line.
        listeners.add(controllerAdapter);
        // Runs synchronously, so onSetup is delivered before the constructor returns.
        notifyListenersSetup();
    }

    /**
     * Attaches the viewability dispatchers to the tracker, then calls onAttach on every
     * ControllerListener. release removes the same two dispatchers, so attach and release are
     * expected to be paired.
     */
    @Override
    public final void addListeners() {
        // The tracker's listener collection is written directly; if addListeners is called twice,
        // whether the dispatcher is then held twice depends on that collection's type.
        viewabilityTracker.viewabilityListeners.add(viewabilityDispatcher);
        viewabilityTracker.viewabilityListeners.add(viewabilityEventDispatcher);
        // Iterates a snapshot of the copy-on-write set, so a listener added during onAttach is not
        // attached in this pass.
        for (ControllerListener listener : listeners) {
            listener.onAttach();
        }
    }

    /**
     * Forwards the fullscreen flag to the fullscreen delegate, if one is set, then passes pipOpen
     * to the bridge as control-bar visibility. For example, onVisibilityChanged(true, false) tells
     * the delegate fullscreen is off and makes the control bar visible.
     */
    @Override
    public final void onVisibilityChanged(boolean pipOpen, boolean isFullScreen) {
        // The delegate is read from the fullscreen helper on every call, so a delegate set or
        // cleared later is picked up; a null delegate skips only the fullscreen notification.
        FullscreenDelegate fullscreenDelegate = fullscreenHelper.fullscreenDelegate;
        if (fullscreenDelegate != null) {
            fullscreenDelegate.onFullscreenChanged(isFullScreen);
        }
        // Runs whether or not a delegate exists.
        playerBridge.setControlBarVisible(pipOpen);
    }

    /**
     * Returns the constructor-set flag, not readyGate's state; use isSessionActive for the gate.
     */
    @Override
    public final boolean isReady() {
        return ready;
    }

    /**
     * Applies a new configuration to the stored state, the on-screen controls and the bridge.
     * Calls made after release return at once and change nothing.
     */
    @Override
    public final void setConfig(@NonNull PlayerConfig config) {
        // Without this check a released instance would push configuration into controls whose view
        // models release has already freed and cleared.
        if (released) {
            return;
        }
        // Stored first so getConfig returns the new value even while the updates below are
        // running.
        playerState.config = config;

        // Push the new config to the controls
        controlsPresenter.settings.updateConfig(config);
        // The display configuration is taken from config.o().h(), so config must supply a non-null
        // o() for this line to complete.
        controlsPresenter.controller.displayConfig = config.o().h();
        // refreshAll runs after both the settings and displayConfig are updated, so the controls
        // redraw from the new values. The bridge receives the configuration only after the
        // controls have been refreshed.
        controlsPresenter.refreshAll();

        playerBridge.setConfig(config);
    }

    /**
     * Maps a public EventType to the dispatcher and typed event that own it and returns that
     * dispatcher's add result. Event types with no case here fall to the default branch and return
     * false without storing the listener.
     */
    @Override
    public final boolean register(@NonNull EventType event, @NonNull Event listenerRef) {
        switch (event) {
            // The three RELATED events go to the connection dispatcher under SessionEventType
            // values.
            case RELATED_OPEN:
                return connectionEventDispatcher.addListener(SessionEventType.OPEN, listenerRef);
            case RELATED_CLOSE:
                return connectionEventDispatcher.addListener(SessionEventType.CLOSE, listenerRef);
            case RELATED_PLAY:
                return connectionEventDispatcher.addListener(SessionEventType.PLAY, listenerRef);
            case META:
                return metadataEventDispatcher.addListener(MetadataEventType.META, listenerRef);
            // Picture-in-picture open and close are kept by the source dispatcher under
            // DialogEventType values.
            case PIP_CLOSE:
                return sourceEventDispatcher.addListener(DialogEventType.CLOSE, listenerRef);
            case PIP_OPEN:
                return sourceEventDispatcher.addListener(DialogEventType.OPEN, listenerRef);
            // VIEWABLE listeners go only to viewabilityEventDispatcher, not to
            // viewabilityDispatcher.
            case VIEWABLE:
                return viewabilityEventDispatcher.addListener(ViewabilityEventType.VIEWABLE, listenerRef);
            case CAPTION_TEXT:
                return captionEventDispatcher.addListener(CaptionEventType.CAPTION_TEXT, listenerRef);
            case CAPTIONS_CHANGED:
                return captionEventDispatcher.addListener(CaptionEventType.CAPTIONS_CHANGED, listenerRef);
            case CAPTIONS_LIST:
                return captionEventDispatcher.addListener(CaptionEventType.CAPTIONS_LIST, listenerRef);
            case DISPLAY_CLICK:
                return controlEventDispatcher.addListener(ControlEventType.DISPLAY_CLICK, listenerRef);
            case CONTROLS:
                return controlEventDispatcher.addListener(ControlEventType.CONTROLS, listenerRef);
            case CONTROLBAR_VISIBILITY:
                return controlEventDispatcher.addListener(ControlEventType.CONTROLBAR_VISIBILITY, listenerRef);
            case METADATA_CUE_PARSED:
                return metadataEventDispatcher.addListener(MetadataEventType.METADATA_CUE_PARSED, listenerRef);
            // These three cases add straight to a collaborator's listener collection. listenerRef
            // must implement the cast interface (ExternalMetadataEvent, TagListener or
            // MetadataListener), otherwise the cast throws ClassCastException.
            case EXTERNAL_METADATA:
                return externalMetadataHandler.listeners.add((ExternalMetadataEvent) listenerRef);
            case IN_PLAYLIST_TIMED_METADATA:
                return itemListenerSet.listeners.add((TagListener) listenerRef);
            case EVENT_MESSAGE_METADATA:
                return metadataDispatcher.listeners.add((MetadataListener) listenerRef);
            case ERROR:
                return playbackEventDispatcher.addListener(PlaybackEventType.ERROR, listenerRef);
            case AUDIO_TRACKS:
                return audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACKS, listenerRef);
            case AUDIO_TRACK_CHANGED:
                return audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, listenerRef);
            // BUFFER is a playback event, while BUFFER_CHANGE goes to the separate buffer event
            // bus.
            case BUFFER:
                return playbackEventDispatcher.addListener(PlaybackEventType.BUFFER, listenerRef);
            case BUFFER_CHANGE:
                return bufferEventBus.addListener(BufferEventType.BUFFER_CHANGE, listenerRef);
            case PAUSE:
                return playbackEventDispatcher.addListener(PlaybackEventType.PAUSE, listenerRef);
            case PLAY:
                return playbackEventDispatcher.addListener(PlaybackEventType.PLAY, listenerRef);
            case PLAYLIST_ITEM:
                return playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, listenerRef);
            case COMPLETE:
                return playbackEventDispatcher.addListener(PlaybackEventType.COMPLETE, listenerRef);
            case WARNING:
                return playbackEventDispatcher.addListener(PlaybackEventType.WARNING, listenerRef);
            case PLAYLIST:
                return playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST, listenerRef);
            case PLAYLIST_COMPLETE:
                return playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_COMPLETE, listenerRef);
            case READY:
                return setupStateDispatcher.addListener(SetupEventType.READY, listenerRef);
            case SETUP_ERROR:
                return setupStateDispatcher.addListener(SetupEventType.SETUP_ERROR, listenerRef);
            case IDLE:
                return playbackEventDispatcher.addListener(PlaybackEventType.IDLE, listenerRef);
            case SEEK:
                return seekEventDispatcher.addListener(SeekEventType.SEEK, listenerRef);
            case SEEKED:
                return seekEventDispatcher.addListener(SeekEventType.SEEKED, listenerRef);
            // TIME updates are delivered by the seek dispatcher, next to SEEK and SEEKED.
            case TIME:
                return seekEventDispatcher.addListener(SeekEventType.TIME, listenerRef);
            case PLAYBACK_RATE_CHANGED:
                return playbackEventDispatcher.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, listenerRef);
            case FIRST_FRAME:
                return playbackEventDispatcher.addListener(PlaybackEventType.FIRST_FRAME, listenerRef);
            case VOLUME:
                return volumeEventDispatcher.addListener(VolumeEventType.VOLUME, listenerRef);
            case MUTE:
                return volumeEventDispatcher.addListener(VolumeEventType.MUTE, listenerRef);
            case CAST:
                return castEventDispatcher.addListener(CastEventType.CAST, listenerRef);
            case LEVELS:
                return qualityEventDispatcher.addListener(QualityEventType.LEVELS, listenerRef);
            case LEVELS_CHANGED:
                return qualityEventDispatcher.addListener(QualityEventType.LEVELS_CHANGED, listenerRef);
            case VISUAL_QUALITY:
                return qualityEventDispatcher.addListener(QualityEventType.VISUAL_QUALITY, listenerRef);
            case FULLSCREEN:
                return fullscreenEventDispatcher.addListener(FullscreenEventType.FULLSCREEN, listenerRef);
            case AD_BREAK_END:
                return adEventDispatcher.addListener(AdEventType.AD_BREAK_END, listenerRef);
            case AD_BREAK_IGNORED:
                return adEventDispatcher.addListener(AdEventType.AD_BREAK_IGNORED, listenerRef);
            case AD_BREAK_START:
                return adEventDispatcher.addListener(AdEventType.AD_BREAK_START, listenerRef);
            case AD_CLICK:
                return adEventDispatcher.addListener(AdEventType.AD_CLICK, listenerRef);
            case AD_COMPANIONS:
                return adEventDispatcher.addListener(AdEventType.AD_COMPANIONS, listenerRef);
            case AD_COMPLETE:
                return adEventDispatcher.addListener(AdEventType.AD_COMPLETE, listenerRef);
            case AD_ERROR:
                return adEventDispatcher.addListener(AdEventType.AD_ERROR, listenerRef);
            case AD_WARNING:
                return adEventDispatcher.addListener(AdEventType.AD_WARNING, listenerRef);
            case AD_IMPRESSION:
                return adEventDispatcher.addListener(AdEventType.AD_IMPRESSION, listenerRef);
            case AD_META:
                return adEventDispatcher.addListener(AdEventType.AD_META, listenerRef);
            case AD_PAUSE:
                return adEventDispatcher.addListener(AdEventType.AD_PAUSE, listenerRef);
            case AD_PLAY:
                return adEventDispatcher.addListener(AdEventType.AD_PLAY, listenerRef);
            case AD_VIEWABLE_IMPRESSION:
                return adEventDispatcher.addListener(AdEventType.AD_VIEWABLE_IMPRESSION, listenerRef);
            case AD_REQUEST:
                return adEventDispatcher.addListener(AdEventType.AD_REQUEST, listenerRef);
            case AD_SCHEDULE:
                return adEventDispatcher.addListener(AdEventType.AD_SCHEDULE, listenerRef);
            case AD_SKIPPED:
                return adEventDispatcher.addListener(AdEventType.AD_SKIPPED, listenerRef);
            case AD_STARTED:
                return adEventDispatcher.addListener(AdEventType.AD_STARTED, listenerRef);
            case AD_TIME:
                return adEventDispatcher.addListener(AdEventType.AD_TIME, listenerRef);
            // BEFORE_PLAY and BEFORE_COMPLETE are kept by the ad dispatcher with the other ad
            // events.
            case BEFORE_PLAY:
                return adEventDispatcher.addListener(AdEventType.BEFORE_PLAY, listenerRef);
            case BEFORE_COMPLETE:
                return adEventDispatcher.addListener(AdEventType.BEFORE_COMPLETE, listenerRef);
            // Reached by any EventType without a case above; the caller sees false and nothing is
            // stored.
            default:
                return false;
        }
    }

    /**
     * Returns the position last recorded in the state machine; no call is made to the bridge or
     * the web view.
     */
    @Override
    public final double getPosition() {
        return playerState.playPosition;
    }

    /**
     * Detaches this controller from viewability, the controls and analytics. The session reset is
     * posted, not run, so it completes later on the handler thread.
     */
    @Override
    public final void release() {
        // Set first so that a setConfig arriving while the teardown below is still running is
        // already ignored.
        released = true;
        // The return value is not used; the reset of readyGate happens once the handler runs the
        // posted task.
        scheduleClearSession();
        // Reverses the two additions made in addListeners.
        viewabilityTracker.viewabilityListeners.remove(viewabilityDispatcher);
        viewabilityTracker.viewabilityListeners.remove(viewabilityEventDispatcher);

        // Works on controlsPresenter.settings, which may be a different object from the
        // playerControlsManager field; this local name hides that field for the rest of the
        // method.
        PlayerControlsManager playerControlsManager = controlsPresenter.settings;
        Collection<ControlsViewModel> viewModels = playerControlsManager.components.values();
        for (ControlsViewModel viewModel : viewModels) {
            viewModel.release();
        }

        // Every view model is released before the map is emptied, because clearing first would
        // drop the references needed to release them.
        playerControlsManager.components.clear();

        // With no session bound, only the session listener step is skipped; the collector is still
        // unregistered below.
        AnalyticsBinder analyticsBinder = this.analyticsBinder;

        PlaybackSession playbackSession = analyticsBinder.session;
        if (playbackSession != null) {
            playbackSession.getEvents().setListener(null);
        }

        // Unregisters the binder before nulling collector, session and analyticsListener, because
        // the unregister call needs the collector reference that the next line clears.
        analyticsBinder.collector.unregister(analyticsBinder);
        analyticsBinder.collector = null;
        analyticsBinder.session = null;
        analyticsBinder.analyticsListener = null;
    }

    /**
     * Read from the state machine, so it reflects the last state recorded there.
     */
    @Override
    public final PlayerState getState() {
        return playerState.playerState;
    }

    /**
     * Passes the list straight to the external metadata handler; its listeners are those added
     * through register with EXTERNAL_METADATA.
     */
    @Override
    public final void setExternalMetadata(List<ExternalMetadata> list) {
        externalMetadataHandler.setMetadata(list);
    }

    /**
     * Reads the bridge's own field, so the value is whatever the bridge last recorded.
     */
    public final boolean isPipOpen() {
        return playerBridge.pipOpen;
    }

    /**
     * Returns the configuration last stored by setConfig, or whatever the state machine held
     * before the first call.
     */
    public final PlayerConfig getConfig() {
        return playerState.config;
    }

    /**
     * Tells every ControllerListener that readiness changed, but only when readyGate reports not
     * ready; when the gate is ready the call does nothing.
     */
    @Override
    public final void notifyReadyChanged() {
        // The condition is negated: listeners are notified only when isReady() returns false.
        if (!readyGate.isReady()) {
            for (ControllerListener listener : listeners) {
                listener.onReadyChanged();
            }
        }
    }

    /**
     * Mirrors register case for case, so a listener is removed from the same dispatcher and typed
     * event it was added to. A case changed in one switch must be changed in the other, or a
     * registered listener can no longer be removed.
     */
    @Override
    public final boolean unregister(@NonNull EventType event, @NonNull Event listenerRef) {
        switch (event) {
            case RELATED_OPEN:
                return connectionEventDispatcher.removeListener(SessionEventType.OPEN, listenerRef);
            case RELATED_CLOSE:
                return connectionEventDispatcher.removeListener(SessionEventType.CLOSE, listenerRef);
            case RELATED_PLAY:
                return connectionEventDispatcher.removeListener(SessionEventType.PLAY, listenerRef);
            case META:
                return metadataEventDispatcher.removeListener(MetadataEventType.META, listenerRef);
            case PIP_CLOSE:
                return sourceEventDispatcher.removeListener(DialogEventType.CLOSE, listenerRef);
            case PIP_OPEN:
                return sourceEventDispatcher.removeListener(DialogEventType.OPEN, listenerRef);
            case VIEWABLE:
                return viewabilityEventDispatcher.removeListener(ViewabilityEventType.VIEWABLE, listenerRef);
            case CAPTION_TEXT:
                return captionEventDispatcher.removeListener(CaptionEventType.CAPTION_TEXT, listenerRef);
            case CAPTIONS_CHANGED:
                return captionEventDispatcher.removeListener(CaptionEventType.CAPTIONS_CHANGED, listenerRef);
            case CAPTIONS_LIST:
                return captionEventDispatcher.removeListener(CaptionEventType.CAPTIONS_LIST, listenerRef);
            case DISPLAY_CLICK:
                return controlEventDispatcher.removeListener(ControlEventType.DISPLAY_CLICK, listenerRef);
            case CONTROLS:
                return controlEventDispatcher.removeListener(ControlEventType.CONTROLS, listenerRef);
            case CONTROLBAR_VISIBILITY:
                return controlEventDispatcher.removeListener(ControlEventType.CONTROLBAR_VISIBILITY, listenerRef);
            case METADATA_CUE_PARSED:
                return metadataEventDispatcher.removeListener(MetadataEventType.METADATA_CUE_PARSED, listenerRef);
            // The same casts as in register apply, so listenerRef must implement the matching
            // interface.
            case EXTERNAL_METADATA:
                return externalMetadataHandler.listeners.remove((ExternalMetadataEvent) listenerRef);
            case IN_PLAYLIST_TIMED_METADATA:
                return itemListenerSet.listeners.remove((TagListener) listenerRef);
            case EVENT_MESSAGE_METADATA:
                return metadataDispatcher.listeners.remove((MetadataListener) listenerRef);
            case ERROR:
                return playbackEventDispatcher.removeListener(PlaybackEventType.ERROR, listenerRef);
            case AUDIO_TRACKS:
                return audioEventDispatcher.removeListener(AudioEventType.AUDIO_TRACKS, listenerRef);
            case AUDIO_TRACK_CHANGED:
                return audioEventDispatcher.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, listenerRef);
            case BUFFER:
                return playbackEventDispatcher.removeListener(PlaybackEventType.BUFFER, listenerRef);
            case BUFFER_CHANGE:
                return bufferEventBus.removeListener(BufferEventType.BUFFER_CHANGE, listenerRef);
            case PAUSE:
                return playbackEventDispatcher.removeListener(PlaybackEventType.PAUSE, listenerRef);
            case PLAY:
                return playbackEventDispatcher.removeListener(PlaybackEventType.PLAY, listenerRef);
            case PLAYLIST_ITEM:
                return playlistEventDispatcher.removeListener(PlaylistEventType.PLAYLIST_ITEM, listenerRef);
            case COMPLETE:
                return playbackEventDispatcher.removeListener(PlaybackEventType.COMPLETE, listenerRef);
            case WARNING:
                return playbackEventDispatcher.removeListener(PlaybackEventType.WARNING, listenerRef);
            case PLAYLIST:
                return playlistEventDispatcher.removeListener(PlaylistEventType.PLAYLIST, listenerRef);
            case PLAYLIST_COMPLETE:
                return playlistEventDispatcher.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, listenerRef);
            case READY:
                return setupStateDispatcher.removeListener(SetupEventType.READY, listenerRef);
            case SETUP_ERROR:
                return setupStateDispatcher.removeListener(SetupEventType.SETUP_ERROR, listenerRef);
            case IDLE:
                return playbackEventDispatcher.removeListener(PlaybackEventType.IDLE, listenerRef);
            case SEEK:
                return seekEventDispatcher.removeListener(SeekEventType.SEEK, listenerRef);
            case SEEKED:
                return seekEventDispatcher.removeListener(SeekEventType.SEEKED, listenerRef);
            case TIME:
                return seekEventDispatcher.removeListener(SeekEventType.TIME, listenerRef);
            case PLAYBACK_RATE_CHANGED:
                return playbackEventDispatcher.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, listenerRef);
            case FIRST_FRAME:
                return playbackEventDispatcher.removeListener(PlaybackEventType.FIRST_FRAME, listenerRef);
            case VOLUME:
                return volumeEventDispatcher.removeListener(VolumeEventType.VOLUME, listenerRef);
            case MUTE:
                return volumeEventDispatcher.removeListener(VolumeEventType.MUTE, listenerRef);
            case CAST:
                return castEventDispatcher.removeListener(CastEventType.CAST, listenerRef);
            case LEVELS:
                return qualityEventDispatcher.removeListener(QualityEventType.LEVELS, listenerRef);
            case LEVELS_CHANGED:
                return qualityEventDispatcher.removeListener(QualityEventType.LEVELS_CHANGED, listenerRef);
            case VISUAL_QUALITY:
                return qualityEventDispatcher.removeListener(QualityEventType.VISUAL_QUALITY, listenerRef);
            case FULLSCREEN:
                return fullscreenEventDispatcher.removeListener(FullscreenEventType.FULLSCREEN, listenerRef);
            case AD_BREAK_END:
                return adEventDispatcher.removeListener(AdEventType.AD_BREAK_END, listenerRef);
            case AD_BREAK_IGNORED:
                return adEventDispatcher.removeListener(AdEventType.AD_BREAK_IGNORED, listenerRef);
            case AD_BREAK_START:
                return adEventDispatcher.removeListener(AdEventType.AD_BREAK_START, listenerRef);
            case AD_CLICK:
                return adEventDispatcher.removeListener(AdEventType.AD_CLICK, listenerRef);
            case AD_COMPANIONS:
                return adEventDispatcher.removeListener(AdEventType.AD_COMPANIONS, listenerRef);
            case AD_COMPLETE:
                return adEventDispatcher.removeListener(AdEventType.AD_COMPLETE, listenerRef);
            case AD_ERROR:
                return adEventDispatcher.removeListener(AdEventType.AD_ERROR, listenerRef);
            case AD_WARNING:
                return adEventDispatcher.removeListener(AdEventType.AD_WARNING, listenerRef);
            case AD_IMPRESSION:
                return adEventDispatcher.removeListener(AdEventType.AD_IMPRESSION, listenerRef);
            case AD_META:
                return adEventDispatcher.removeListener(AdEventType.AD_META, listenerRef);
            case AD_PAUSE:
                return adEventDispatcher.removeListener(AdEventType.AD_PAUSE, listenerRef);
            case AD_PLAY:
                return adEventDispatcher.removeListener(AdEventType.AD_PLAY, listenerRef);
            case AD_VIEWABLE_IMPRESSION:
                return adEventDispatcher.removeListener(AdEventType.AD_VIEWABLE_IMPRESSION, listenerRef);
            case AD_REQUEST:
                return adEventDispatcher.removeListener(AdEventType.AD_REQUEST, listenerRef);
            case AD_SCHEDULE:
                return adEventDispatcher.removeListener(AdEventType.AD_SCHEDULE, listenerRef);
            case AD_SKIPPED:
                return adEventDispatcher.removeListener(AdEventType.AD_SKIPPED, listenerRef);
            case AD_STARTED:
                return adEventDispatcher.removeListener(AdEventType.AD_STARTED, listenerRef);
            case AD_TIME:
                return adEventDispatcher.removeListener(AdEventType.AD_TIME, listenerRef);
            case BEFORE_PLAY:
                return adEventDispatcher.removeListener(AdEventType.BEFORE_PLAY, listenerRef);
            case BEFORE_COMPLETE:
                return adEventDispatcher.removeListener(AdEventType.BEFORE_COMPLETE, listenerRef);
            // Unmapped event types report false, as in register.
            default:
                return false;
        }
    }

    /**
     * Called only from the constructor, when controllerAdapter is the set's sole member.
     */
    private void notifyListenersSetup() {
        for (ControllerListener listener : listeners) {
            listener.onSetup();
        }
    }

    /**
     * Resets the gate by passing null for both arguments; it runs on the handler thread through
     * scheduleClearSession.
     */
    private void clearSession() {
        this.readyGate.update(null, null);
    }

    // Runs clearSession on the handler's thread; always reports true.
    public final boolean scheduleClearSession() {
        // Because the reset is queued, isSessionActive called right after release can still report
        // the gate's earlier state until the handler has run this task.
        handler.post(() -> PlayerController.this.clearSession());
        return true;
    }

    /**
     * Reports readyGate's readiness, the same gate that notifyReadyChanged checks and clearSession
     * resets.
     */
    public final boolean isSessionActive() {
        return readyGate.isReady();
    }
}
