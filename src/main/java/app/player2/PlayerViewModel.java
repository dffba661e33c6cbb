/*
 * View-model for the player's controls. It turns player, playlist, caption, seek, buffer and ad
 * events into LiveData values that the UI reads through the getters, and turns user actions into
 * calls on the playback controller, the menus and the web bridge. onSetup seeds the LiveData and
 * registers this object on every dispatcher, and onStop removes the same registrations. onDestroy
 * then nulls most collaborators, so the calls must run in the order onSetup, onStop, onDestroy.
 * Time and seek events meet in updateTimeState, which sorts each stream into live, DVR or VOD by
 * its duration. Most handlers decide control visibility through the base class's
 * setVisibleIfChanged, using the lock flag, the current visible flag and isPendingRefresh.
 */
package app.player2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import player.ErrorType;
import a4.PlaybackState;
import a4.ViewState;

import app.feed.RelatedController;

import app.event.ItemChangeEvent;
import app.event.AttributeChangeEvent;
import app.event.IndexedRangeEvent;
import app.event.LoadStateEvent;
import app.event.PositionEvent;
import app.event.CaptionsListEvent;
import app.event.SetupErrorEvent;
import app.event.PositionEvent2;
import app.event.EnabledEvent;
import app.event.SeekableEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;
import app.event.TimeEvent;
import app.event.FirstFrameEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;
import app.event.VolumeEvent;
import app.event.RangeEvent;
import app.event.BufferEvent;
import app.event.CaptionTextEvent;
import app.event.TimeRangeEvent;

import d6.PlaylistUpdate;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.BufferChangeEvent;
import visitor.CaptionsChangedEvent;
import visitor.ErrorEvent;
import visitor.FullscreenEvent;
import visitor.MuteEvent;
import visitor.PauseEvent;
import visitor.PlayEvent;
import visitor.PlaybackRateChangedEvent;
import visitor.PlaylistCompleteEvent;
import visitor.PlaylistChangeListener;
import visitor.ReadyEvent;
import visitor.SeekEvent;
import visitor.SeekedEvent;

import player.bridge.PlayerBridge;
import player.bridge.PlayerStateMachine;

import g5.CuesListener;

import app.events.AdEventDispatcher;
import app.events.BufferEventBus;
import app.events.CaptionEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;
import app.events.StateEventDispatcher;
import app.events.TimelineEventDispatcher;
import app.events.VolumeEventDispatcher;

import h6.CaptionsSource;

import player.events.AdEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;
import player.events.VolumeEventType;

import j4.CaptionType;

import k4.CaptionItem;

import l5.ViewModelState;

import m5.WebBridge;

import app.chapters.model.Chapter;

import app.controls.ControlsAutoHide;
import app.controls.ControlsProvider;
import app.controls.PlayerMenus;

import s4.AnalyticsSink;

import t3.CaptionController;
import t3.PlaybackController;

import app.playback2.PlayerStateListener;
import app.playback2.StreamType;

import playback.TimelineListener;
import playback.SeekRangeEvent;
import playback.TimelineEventType;

import x3.PlaylistItemInfo;

import player.thumbnails.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener interface supplies one callback for one event kind, and each callback writes the
 * matching LiveData. The visible flag, controlsAutoHide, setVisibleIfChanged, showControls and
 * hideControls come from BaseFragment.
 */
public final class PlayerViewModel extends BaseFragment implements TimelineListener, ErrorType.PlayerBindable,
        AdBreakEndEvent, AdBreakStartEvent, BufferChangeEvent, visitor.BufferEvent, CaptionsChangedEvent,
        visitor.CaptionsListEvent, ErrorEvent, visitor.FirstFrameEvent, FullscreenEvent, MuteEvent, PauseEvent,
        PlayEvent, PlaybackRateChangedEvent, PlaylistCompleteEvent, PlaylistChangeListener, visitor.PlaylistItemEvent,
        ReadyEvent, SeekEvent, SeekedEvent, visitor.SetupErrorEvent, visitor.TimeEvent, CuesListener,
        RelatedController.ItemObserver {

    private ErrorType eventSource;
    /**
     * Filled in onSetup from the config's nested settings object, together with isAdsEnabled.
     */
    public boolean isAutoPlay;
    public boolean isAdsEnabled;
    /**
     * Set by onError and cleared again when the next playlist item starts.
     */
    private boolean hasError = false;
    /**
     * Set by onReady and onAdBreakStart. onPlay clears it after re-checking visibility once. While
     * it is true, onBuffer passes false to setVisibleIfChanged.
     */
    public boolean isPendingRefresh = false;
    /**
     * Index from the last playlist-item event. The next event compares against it to decide
     * whether to zero time, and updateNextButtonState compares it with playlistSize.
     */
    private int currentPlaylistIndex = 0;
    private int playlistSize = 0;
    /**
     * Caption track index from caption events. toggleCaptions treats 0 as the off track, and a
     * value above 0 marks captions as available.
     */
    private int currentItemIndex = 0;
    /**
     * Records whether toggleCaptions found track 0 selected before it switched.
     */
    private boolean isCaptionsOff = false;
    private PlaybackEventDispatcher eventBusFrame;
    private PlaylistEventDispatcher eventBusPlaylist;
    private VolumeEventDispatcher eventBusMute;
    private FullscreenEventDispatcher eventBusFullscreen;
    private SeekEventDispatcher eventBusSeek;
    private CaptionEventDispatcher eventBusCaptions;
    private BufferEventBus eventBusBuffer;
    private SetupStateDispatcher eventBusSetup;
    /**
     * Unlike the dispatchers, this reference survives onDestroy, so sendControlbarVisibility keeps
     * working after it.
     */
    @NonNull
    private final WebBridge webBridge;
    private AdEventDispatcher eventBusAds;
    private PlayerBridge playerBridge;
    /**
     * Copied from playerBridge.state at construction, so it stays reachable after onDestroy nulls
     * playerBridge.
     */
    private PlayerStateMachine playerState;
    private final PlaybackController playbackController;
    private CaptionsSource captionsSource;
    private RelatedController playerRegistry;
    private PlayerMenus.PlaylistToggle stopAction;
    private PlayerMenus.SettingsMenuListener playPauseController;
    private ControlsViewModel3 mediaSource;
    private Handler mainHandler;
    private ThumbnailLoader thumbnailProvider;
    private AdViewModel2 adViewModel;
    private TimelineEventDispatcher seekRangeBus;
    private PlayerMenus.ChaptersListener captionSource;
    private CaptionController captionController;
    private final AnalyticsSink analyticsSink;
    private MutableLiveData<Double> position;
    private MutableLiveData<Double> duration;
    /**
     * Written from the config in onSetup and then from each mute event.
     */
    private MutableLiveData<Boolean> isAutoStart;
    private MutableLiveData<Boolean> hasMultipleCaptions;
    private MutableLiveData<Boolean> hasCaptionsAvailable;
    /**
     * Mirrors the visibility LiveData of mediaSource through onLiveCuesChanged. It is exposed as
     * getIsPlaylistLoading.
     */
    private MutableLiveData<Boolean> isLiveCuesVisible;
    private MutableLiveData<Boolean> isLive;
    private MutableLiveData<Boolean> isDvr;
    private MutableLiveData<StreamType> streamType;
    private MutableLiveData<Boolean> isEndOfStream;
    private MutableLiveData<Boolean> hasPlaylist;
    private MutableLiveData<Boolean> isControlsVisible;
    private MutableLiveData<Boolean> isCastAvailable;
    private MutableLiveData<Boolean> isPlaylistOpen;
    private MutableLiveData<Boolean> hasPreviousNext;
    /**
     * Holds the fullscreen flag from onFullscreen. updateNextButtonState reads it as a gate.
     */
    private MutableLiveData<Boolean> isPlaying;
    /**
     * Holds buffered seconds computed in onBufferChange. It is exposed through
     * getThumbnailStatusLive.
     */
    private MutableLiveData<Integer> thumbnailState;
    private MutableLiveData<List<CaptionItem>> captionsList;
    /**
     * Holds the status codes 101 and 103 set in onPlaylistItem and updateThumbnailState. It is
     * exposed through getThumbnailState.
     */
    private MutableLiveData<Integer> thumbnailStatus;
    private MutableLiveData<Bitmap> thumbnailImage;
    private MutableLiveData<List<Caption>> captionCues;
    /**
     * Holds playback-rate values from playlist-item and playback-rate events. It is exposed as
     * getBufferedPositionLive.
     */
    private MutableLiveData<Double> bufferedPosition;
    private MutableLiveData<PlaylistItemInfo> playlistItemInfo;
    private MutableLiveData<Boolean> isSettingsVisible;
    private MutableLiveData<Boolean> isCastPending;
    private MutableLiveData<String> title;
    private MutableLiveData<String> description;

    /**
     * Only stores collaborators and creates the LiveData holders. No listener is registered here,
     * because that waits for onSetup.
     */
    public PlayerViewModel(@NonNull Handler handler, @NonNull PlayerStateListener playerStateListener,
            @NonNull PlayerBridge playerBridgeArg, @NonNull PlaybackController playbackControllerArg,
            @NonNull CaptionsSource captionsSourceArg, @NonNull RelatedController relatedController,
            @NonNull SetupStateDispatcher setupDispatcher, @NonNull PlaybackEventDispatcher frameDispatcher,
            @NonNull PlaylistEventDispatcher playlistDispatcher, @NonNull VolumeEventDispatcher volumeDispatcher,
            @NonNull FullscreenEventDispatcher fullscreenDispatcher, @NonNull SeekEventDispatcher seekDispatcher,
            @NonNull CaptionEventDispatcher captionsDispatcher, @NonNull BufferEventBus bufferDispatcher,
            @NonNull StateEventDispatcher stateDispatcher, @NonNull WebBridge webBridgeArg,
            @NonNull AdEventDispatcher adDispatcher, @NonNull PlayerMenus.PlaylistToggle stopActionArg,
            @NonNull PlayerMenus.SettingsMenuListener playPauseArg, @NonNull ControlsViewModel3 mediaSourceArg,
            @NonNull ControlsAutoHide controlsAutoHideArg, @NonNull ControlsProvider controlsProvider,
            @NonNull ThumbnailLoader thumbnailLoader, @NonNull AdViewModel2 adViewModelArg,
            @NonNull TimelineEventDispatcher seekRangeDispatcher, PlayerMenus.ChaptersListener chaptersListenerArg,
            CaptionController captionControllerArg, AnalyticsSink analyticsSinkArg) {
        // The base class receives the state dispatcher, the controls provider, the state listener
        // and the auto-hide controller, and it owns the visibility state used throughout.
        super(stateDispatcher, controlsProvider, playerStateListener, controlsAutoHideArg);

        this.eventBusFrame = frameDispatcher;
        this.eventBusPlaylist = playlistDispatcher;
        this.eventBusMute = volumeDispatcher;
        this.eventBusFullscreen = fullscreenDispatcher;
        this.eventBusSeek = seekDispatcher;
        this.eventBusCaptions = captionsDispatcher;
        this.eventBusBuffer = bufferDispatcher;
        this.eventBusSetup = setupDispatcher;
        this.webBridge = webBridgeArg;
        this.eventBusAds = adDispatcher;
        this.playerBridge = playerBridgeArg;
        this.playerState = playerBridgeArg.state;
        this.playbackController = playbackControllerArg;
        this.captionsSource = captionsSourceArg;
        this.playerRegistry = relatedController;
        this.stopAction = stopActionArg;
        this.playPauseController = playPauseArg;
        this.mediaSource = mediaSourceArg;
        this.mainHandler = handler;
        this.thumbnailProvider = thumbnailLoader;
        this.adViewModel = adViewModelArg;
        this.seekRangeBus = seekRangeDispatcher;
        this.captionSource = chaptersListenerArg;
        this.captionController = captionControllerArg;
        this.analyticsSink = analyticsSinkArg;

        // Every holder starts with a null value until onSetup or an event sets it, so observers
        // attached earlier can see null.
        this.position = new MutableLiveData<>();
        this.duration = new MutableLiveData<>();
        this.isAutoStart = new MutableLiveData<>();
        this.hasMultipleCaptions = new MutableLiveData<>();
        this.hasCaptionsAvailable = new MutableLiveData<>();
        this.isLiveCuesVisible = new MutableLiveData<>();
        this.isLive = new MutableLiveData<>();
        this.isDvr = new MutableLiveData<>();
        this.streamType = new MutableLiveData<>();
        this.isEndOfStream = new MutableLiveData<>();
        this.hasPlaylist = new MutableLiveData<>();
        this.isControlsVisible = new MutableLiveData<>();
        this.isCastAvailable = new MutableLiveData<>();
        this.isPlaylistOpen = new MutableLiveData<>();
        this.hasPreviousNext = new MutableLiveData<>();
        this.isPlaying = new MutableLiveData<>();
        this.thumbnailState = new MutableLiveData<>();
        this.captionsList = new MutableLiveData<>();
        this.thumbnailStatus = new MutableLiveData<>();
        this.thumbnailImage = new MutableLiveData<>();
        this.captionCues = new MutableLiveData<>();
        this.bufferedPosition = new MutableLiveData<>();
        this.playlistItemInfo = new MutableLiveData<>();
        this.isSettingsVisible = new MutableLiveData<>();
        this.isCastPending = new MutableLiveData<>();
        this.title = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
    }

    /**
     * Shared by onTime and onSeeked. A duration of exactly -1 marks live, any lower value marks
     * DVR, and anything else marks VOD, which includes 0 before real values arrive. For example, a
     * duration of -120 gives DVR, and 600 gives VOD.
     */
    private void updateTimeState(double position, double duration) {
        // Determine stream type based on the duration: -1 is live, below -1 is DVR
        if (duration == -1.0) {
            this.isLive.setValue(true);
            this.isDvr.setValue(false);
            this.streamType.setValue(StreamType.LIVE);
        } else if (duration < -1.0) {
            this.isDvr.setValue(true);
            this.isLive.setValue(false);
            this.streamType.setValue(StreamType.DVR);
        } else {
            this.streamType.setValue(StreamType.VOD);
            this.isLive.setValue(false);
            this.isDvr.setValue(false);
        }

        // Update duration and position LiveData
        this.duration.setValue(duration);

        // The end threshold is lastTime from the latest seek-range info, or 30 when no seek-range
        // event has arrived yet.
        PlaylistItemInfo info = this.playlistItemInfo.getValue();
        long endPositionThreshold = (info != null ? info.lastTime : 30L);

        // A negative position is shifted by the duration's magnitude. For example, position -30
        // with duration -120 becomes 90 before it is stored.
        if (position < 0.0) {
            position += Math.abs(duration);
        }

        this.position.setValue(position);

        // Update end of stream state
        this.isEndOfStream.setValue(duration == -1.0 || position >= endPositionThreshold);
    }

    /**
     * Sets status 103 when any track's type equals THUMBNAILS. A null list, or a list with no such
     * track, leaves the status as it was.
     */
    private void updateThumbnailState(List<Caption> captions) {
        if (captions == null) {
            return;
        }
        for (Caption caption : captions) {
            boolean isThumbnail = (caption.g() == CaptionType.THUMBNAILS);
            if (isThumbnail) {
                this.thumbnailStatus.setValue(103);
            }
        }
    }

    /**
     * The next control is enabled only when the stored isPlaying flag is true and at least one
     * item follows the current one. For example, index 2 of a 3-item playlist gives 2 < 2, which
     * is false.
     */
    private void updateNextButtonState() {
        boolean canShowNext = currentPlaylistIndex < playlistSize - 1;
        Boolean isPlaying = this.isPlaying.getValue();
        boolean currentPlaying = isPlaying != null ? isPlaying : false;
        this.hasPreviousNext.setValue(currentPlaying && canShowNext);
    }

    @Override
    public final void onFirstFrame(PositionEvent2 event) {
        // Runs JavaScript in the web player that passes the JSON of playerInstance.getCues() to
        // WebResultHandler.getCues.
        this.playerBridge.scriptEvaluator.evaluate("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", true, true);
    }

    /**
     * Pushes the flag to the bridge first, then calls showControls regardless of the flag's value.
     */
    public final void setControlbarVisible(boolean visible) {
        this.playerBridge.setControlBarVisible(visible);
        showControls();
    }

    /**
     * Drops the dispatchers, the bridge and the caption collaborators. Any later onSetup, onStop
     * or callback that touches them would throw, so onStop has to run before this method.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.eventBusFrame = null;
        this.eventBusPlaylist = null;
        this.eventBusMute = null;
        this.eventBusSeek = null;
        this.eventBusCaptions = null;
        this.eventBusBuffer = null;
        this.eventBusSetup = null;
        this.eventBusAds = null;
        this.seekRangeBus = null;
        this.playerBridge = null;
        this.captionController = null;
        this.captionsSource = null;
        this.playerRegistry = null;
    }

    @Override
    public final void onFullscreen(EnabledEvent event) {
        // Stores the fullscreen state in isPlaying, then recomputes the next-button state from it.
        boolean fullscreen = event.isFullscreen();
        this.isPlaying.setValue(fullscreen);
        updateNextButtonState();
    }

    /**
     * Index 0 selects track 1, and any other index selects track 0. For example, with index 2,
     * isCaptionsOff becomes false and track 0 is chosen. currentItemIndex itself changes only when
     * the next caption event arrives.
     */
    public final void toggleCaptions() {
        boolean isCaptionActive = currentItemIndex != 0;
        this.isCaptionsOff = currentItemIndex == 0;
        this.captionController.selectTrack(isCaptionActive ? 0 : 1);
    }

    @Override
    public final void onPause(MediaConfigEvent event) {
        // This expression recurs in several handlers: it passes true only when controls are
        // neither locked nor already visible.
        setVisibleIfChanged(!(playerState.isLocked || visible));
        updateNextButtonState();
    }

    @Override
    public final void onPlay(MediaRequestEvent event) {
        // Keeping the controls pinned follows the session's active state at each play event.
        controlsAutoHide.setKeepVisible(((ViewModelState) playerBridge.sessionProvider.get()).isActive());
        updateNextButtonState();
        // The first play after a ready or ad-break-start event re-checks visibility once, then
        // clears the flag.
        if (isPendingRefresh) {
            isPendingRefresh = false;
            setVisibleIfChanged(!(playerState.isLocked || visible));
        }
    }

    @Override
    public final void onSeek(RangeEvent event) {
        // Pending seek state is set unless an ad manager exists and its a() returns true. onSeeked
        // clears it under the same condition.
        com.jwplayer.b.g_2 adManager = playerBridge.adManager;
        boolean isAdPlaying = adManager != null && adManager.a();
        if (!isAdPlaying) {
            this.isCastPending.setValue(true);
        }
    }

    /**
     * Produces, for example, playerInstance.trigger('controlbarVisibility', {"visible":true}); and
     * evaluates it through the web bridge. A JSON failure is only logged, and the script still
     * runs with an empty object.
     */
    public final void sendControlbarVisibility(boolean visible) {
        JSONObject visibleJson = new JSONObject();
        try {
            visibleJson.put("visible", visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = String.format("trigger('%s', %s);", "controlbarVisibility", visibleJson.toString());
        this.webBridge.evaluator.evaluate(String.format("playerInstance.%s", eventName), true, true);
    }

    /**
     * Requests are ignored in the ERROR and COMPLETE states, and while a menu, overlay or dialog
     * is open. showControls is called only when showing.
     */
    public final void updateControlbarVisible(boolean visible) {
        PlaybackState state = playerState.playbackState;
        boolean isErrorOrComplete = state == PlaybackState.ERROR || state == PlaybackState.COMPLETE;
        if (isErrorOrComplete || controlsAutoHide.isMenuOpen || controlsAutoHide.isOverlayOpen
                || controlsAutoHide.isDialogOpen) {
            return;
        }
        setVisibleIfChanged(visible);
        if (visible) {
            showControls();
        }
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        // Returning early when the flag already matches the visible state also skips the base
        // class's handling.
        if (visible == playing) {
            return;
        }
        super.onPlayingChanged(playing);
        PlaybackState state = playerState.playbackState;
        boolean isError = state == PlaybackState.ERROR;
        boolean isComplete = state == PlaybackState.COMPLETE;
        ViewModelState viewModelState = (ViewModelState) playerBridge.sessionProvider.get();
        // Controls qualify for showing while the session is active, on error, when paused,
        // buffering, stalled or complete. Even then they are shown only if not locked and not
        // already visible.
        boolean shouldShowControls = viewModelState.isActive() || isError
                || playerState.playbackState == PlaybackState.PAUSED
                || playerState.playbackState == PlaybackState.BUFFERING
                || playerState.isStalled || isComplete;

        setVisibleIfChanged(shouldShowControls && !(playerState.isLocked || visible));
    }

    @Override
    public final void onPlaylistChanged(PlaylistUpdate event) {
        // Only ever sets true: a null item list leaves the previous value in place.
        if (event.items != null) {
            hasPlaylist.setValue(true);
        }
    }

    /**
     * Works on a copy and publishes it to captionsList. A begin of "25%" with a duration of 200
     * becomes "50.0". The end is converted only when the begin also had a percent sign. A null
     * duration counts as 0, so every percent offset becomes "0.0".
     */
    @Override
    public final void scaleCaptionOffsets(List<CaptionItem> captions) {
        Double playerDuration = getDurationLive().getValue();
        double duration = playerDuration != null ? playerDuration : 0.0;
        MutableLiveData<List<CaptionItem>> knownOffsetsCaptions = captionsList;
        List<CaptionItem> adjustedCaptions = new ArrayList<>(captions);

        // Cue times given in percent are converted to seconds of the current duration
        for (int i = 0; i < adjustedCaptions.size(); i++) {
            CaptionItem item = adjustedCaptions.get(i);
            if (item.getBegin().contains("%")) {
                double adjustedBegin = Double.parseDouble(item.getBegin().replace("%", "")) * duration / 100.0;
                String endTime = item.getEnd();
                if (endTime != null && endTime.contains("%")) {
                    endTime = String.valueOf(Double.parseDouble(item.getEnd().replace("%", "")) * duration / 100.0);
                }
                adjustedCaptions.set(i, new CaptionItem(String.valueOf(adjustedBegin), endTime, item.getText(), item.getType()));
            }
        }
        knownOffsetsCaptions.setValue(adjustedCaptions);
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent event) {
        // Expects a non-null list, since its size is read below.
        List<Caption> captions = event.getCaptions();
        this.captionCues.setValue(captions);

        currentItemIndex = event.getCurrentIndex();

        // With two or more tracks, captions count as available only when the selected index is
        // above 0. With fewer tracks, only the multiple flag is reset, and availability keeps its
        // previous value.
        if (captions.size() >= 2) {
            this.hasMultipleCaptions.setValue(true);
            // Determine whether captions are available
            boolean hasCaptions = currentItemIndex > 0;
            this.hasCaptionsAvailable.setValue(hasCaptions);
        } else {
            this.hasMultipleCaptions.setValue(false);
        }
    }

    @Override
    public final void onTime(TimeRangeEvent event) {
        updateTimeState(event.getPosition(), event.getDuration());
    }

    @Override
    public final void onBufferChange(IndexedRangeEvent event) {
        // Live streams, with duration -1, are skipped. Otherwise the buffered seconds are percent
        // times duration over 100, truncated, then made positive: 50 percent of a DVR duration of
        // -120 gives -60, stored as 60.
        if (event.getDuration() != -1.0) {
            int newThumbnail = Double.valueOf((event.getBufferPercent() * event.getDuration() / 100.0)).intValue();
            this.thumbnailState.setValue(Math.abs(newThumbnail));
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Each new item clears the converted caption list. Time is zeroed only when the index
        // changes, so an event for the same index keeps its position.
        this.captionsList.setValue(new ArrayList<>());
        if (currentPlaylistIndex != event.getIndex()) {
            this.duration.setValue(0.0);
            this.position.setValue(0.0);
        }
        currentPlaylistIndex = event.getIndex();
        // The status starts at 101 for every item and rises to 103 when the item has a track of
        // type THUMBNAILS.
        this.thumbnailStatus.setValue(101);

        List<Caption> captions = event.getPlaylistItem().getTracks();
        // getTracks() may return null here; updateThumbnailState below also skips a null track
        // list.
        if (captions != null) {
            for (Caption caption : captions) {
                if (caption.g().equals(CaptionType.THUMBNAILS)) {
                    this.thumbnailStatus.setValue(103);
                }
            }
        }

        // Per-item state is reset here, including hasError and the settings flag that
        // refreshControls set.
        this.captionCues.setValue(null);
        this.hasMultipleCaptions.setValue(false);
        this.isLiveCuesVisible.setValue(false);
        hasError = false;
        this.isSettingsVisible.setValue(false);

        // The player's playback rate is written into bufferedPosition.
        this.bufferedPosition.setValue(event.getPlayer().getPlaybackRate());
        updateThumbnailState(event.getPlaylistItem().getTracks());

        // A null title or description is published as an empty string, so observers never receive
        // null for these two fields.
        String title = event.getPlaylistItem().o();
        title = title != null ? title : "";
        String description = event.getPlaylistItem().c();
        description = description != null ? description : "";

        this.title.setValue(title);
        this.description.setValue(description);
    }

    @Override
    public final void onPlaylist(PlaylistEvent event) {
        // The size is kept for the next-button check, and a playlist counts only when it has more
        // than one entry.
        playlistSize = event.getPlaylist().size();
        if (event.getPlaylist().size() > 1) {
            this.hasPlaylist.setValue(true);
        } else {
            this.hasPlaylist.setValue(false);
        }
    }

    @Override
    public final void onPlaylistComplete(FirstFrameEvent event) {
        // When the playlist completes, controls are shown unless they are locked or already
        // visible.
        setVisibleIfChanged(!(playerState.isLocked || visible));
    }

    @Override
    public final void onSeekRange(SeekRangeEvent event) {
        // The stored info supplies lastTime, used as the end threshold in updateTimeState and as
        // the seek target in replayIfEnded.
        this.playlistItemInfo.setValue(event.info);
    }

    @Override
    public final void onSeeked(BufferEvent event) {
        // Seeks carry no duration, so the last known one is reused. Before any time event it is 0,
        // which classifies the stream as VOD.
        Double durationValue = this.duration.getValue();
        double duration = durationValue != null ? durationValue : 0.0;
        updateTimeState(event.getPosition(), duration);
        com.jwplayer.b.g_2 adManager = this.playerBridge.adManager;
        boolean isAdActive = adManager != null && adManager.a();
        if (!isAdActive) {
            this.isCastPending.setValue(false);
        }
        // Controls are forced visible after every seek, without the lock check the other handlers
        // use.
        setVisibleIfChanged(true);
    }

    @Override
    public final void onCaptionsChanged(PositionEvent event) {
        currentItemIndex = event.getCurrentIndex();
        this.hasCaptionsAvailable.setValue(currentItemIndex > 0);
    }

    /**
     * Hides controls at ready and arms isPendingRefresh, so the first play event re-checks
     * visibility.
     */
    @Override
    public final void onReady(VolumeEvent event) {
        isPendingRefresh = true;
        setVisibleIfChanged(false);
    }

    /**
     * Acts only for DVR streams and seeks to lastTime of the latest seek-range info, so
     * onSeekRange must have delivered info first.
     */
    public final void replayIfEnded() {
        Boolean isDvr = this.isDvr.getValue();
        boolean dvr = isDvr != null ? isDvr : false;
        if (dvr) {
            this.playbackController.seek(this.playlistItemInfo.getValue().lastTime);
        }
    }

    @Override
    public final void onSetup(PlayerConfig config) {
        // Must run before any event arrives: it seeds every LiveData and performs all the
        // registrations that onStop later reverses.
        super.onSetup(config);
        String emptyString = "";
        this.title.setValue(emptyString);
        this.description.setValue(emptyString);

        // Joins the related-items observers, which call onItemChanged. onStop leaves them again.
        playerRegistry.observers.add(this);

        eventBusSetup.addListener(SetupEventType.SETUP_ERROR, this);
        eventBusSetup.addListener(SetupEventType.READY, this);
        eventBusFrame.addListener(PlaybackEventType.FIRST_FRAME, this);
        eventBusFrame.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        eventBusFrame.addListener(PlaybackEventType.PLAY, this);
        eventBusFrame.addListener(PlaybackEventType.BUFFER, this);
        eventBusFrame.addListener(PlaybackEventType.PAUSE, this);
        eventBusFrame.addListener(PlaybackEventType.ERROR, this);
        eventBusPlaylist.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        eventBusPlaylist.addListener(PlaylistEventType.PLAYLIST, this);
        eventBusPlaylist.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        eventBusMute.addListener(VolumeEventType.MUTE, this);
        eventBusFullscreen.addListener(FullscreenEventType.FULLSCREEN, this);
        eventBusSeek.addListener(SeekEventType.SEEKED, this);
        eventBusSeek.addListener(SeekEventType.SEEK, this);
        eventBusSeek.addListener(SeekEventType.TIME, this);
        eventBusCaptions.addListener(CaptionEventType.CAPTIONS_LIST, this);
        eventBusCaptions.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
        eventBusBuffer.addListener(BufferEventType.BUFFER_CHANGE, this);
        eventBusAds.addListener(AdEventType.AD_BREAK_START, this);
        eventBusAds.addListener(AdEventType.AD_BREAK_END, this);
        seekRangeBus.addListener(TimelineEventType.SEEK_RANGE, this);

        List<PlaylistItem> playlistItems = config.getPlaylist();
        this.duration.setValue(0.0);
        this.position.setValue(0.0);
        // The autostart LiveData starts from the config, and mute events later overwrite it.
        this.isAutoStart.setValue(config.g());
        this.hasMultipleCaptions.setValue(false);
        this.hasCaptionsAvailable.setValue(false);
        this.isLiveCuesVisible.setValue(false);
        this.isPlaying.setValue(false);
        this.isLive.setValue(false);
        this.isDvr.setValue(false);
        // A playlist is shown only for more than one item, matching onPlaylist. A null
        // playlist counts as none.
        boolean hasMultipleItems = playlistItems != null && playlistItems.size() > 1;
        this.hasPlaylist.setValue(hasMultipleItems);
        this.isControlsVisible.setValue(false);
        this.isCastAvailable.setValue(false);
        isAutoPlay = config.o().p();
        isAdsEnabled = config.o().s();
        boolean isPlaylistOpen = config.o().x();
        this.isPlaylistOpen.setValue(isPlaylistOpen);
        this.hasPreviousNext.setValue(false);

        // When called off the main thread, the subscription happens only after the posted task
        // runs, so isLiveCuesVisible keeps the false set above until then.
        Handler handlerInstance = this.mainHandler;
        ControlsViewModel3 sourceModel = this.mediaSource;
        // observeForever must be called on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sourceModel.getVisibility().observeForever(this::onLiveCuesChanged);
        } else {
            handlerInstance.post(() -> observeMediaSource(sourceModel));
        }

        this.streamType.setValue(StreamType.UNKNOWN);
        // Receives onPlaylistChanged from the bridge's playlist bus. onStop removes this entry
        // before onDestroy nulls playerBridge.
        this.playerBridge.playlistBus.listeners.add(this);
        this.captionCues.setValue(null);
        this.bufferedPosition.setValue(null);
        // Resetting the index to 0 makes the first toggleCaptions select track 1.
        currentItemIndex = 0;
    }

    /**
     * Closes the controller when it is open and opens it otherwise.
     */
    public final void togglePlayPause() {
        if (playPauseController.isOpen()) {
            if (playPauseController.isOpen()) {
                playPauseController.setOpen(false);
            }
            return;
        }
        playPauseController.setOpen(true);
    }

    @Override
    public final void onAdBreakEnd(ItemChangeEvent event) {
        setVisibleIfChanged(!(playerState.isLocked || visible));
    }

    /**
     * Toggles the stop action, hides controls, and closes the play/pause menu if it is open.
     */
    public final void stopPlayback() {
        stopAction.toggle();
        hideControls();
        if (playPauseController.isOpen()) {
            playPauseController.setOpen(false);
        }
    }

    /**
     * Closes the open menu before resuming playback through the controller.
     */
    public final void releasePlayer() {
        if (playPauseController.isOpen()) {
            playPauseController.setOpen(false);
        }
        playbackController.play();
    }

    @Override
    public final void onError(SetupErrorEvent event) {
        // Marks the error, then pins the controls and opens the settings state through
        // refreshControls.
        hasError = true;
        refreshControls();
    }

    /**
     * Removes exactly the registrations made in onSetup, in both playlist directions, so a later
     * onSetup does not add duplicates.
     */
    @Override
    public final void onStop() {
        super.onStop();
        eventBusSetup.removeListener(SetupEventType.SETUP_ERROR, this);
        eventBusSetup.removeListener(SetupEventType.READY, this);
        eventBusFrame.removeListener(PlaybackEventType.FIRST_FRAME, this);
        eventBusFrame.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        eventBusFrame.removeListener(PlaybackEventType.PLAY, this);
        eventBusFrame.removeListener(PlaybackEventType.BUFFER, this);
        eventBusFrame.removeListener(PlaybackEventType.PAUSE, this);
        eventBusFrame.removeListener(PlaybackEventType.ERROR, this);
        eventBusPlaylist.removeListener(PlaylistEventType.PLAYLIST, this);
        eventBusPlaylist.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        eventBusPlaylist.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        eventBusMute.removeListener(VolumeEventType.MUTE, this);
        eventBusFullscreen.removeListener(FullscreenEventType.FULLSCREEN, this);
        eventBusSeek.removeListener(SeekEventType.SEEK, this);
        eventBusSeek.removeListener(SeekEventType.SEEKED, this);
        eventBusSeek.removeListener(SeekEventType.TIME, this);
        eventBusCaptions.removeListener(CaptionEventType.CAPTIONS_LIST, this);
        eventBusCaptions.removeListener(CaptionEventType.CAPTIONS_CHANGED, this);
        eventBusBuffer.removeListener(BufferEventType.BUFFER_CHANGE, this);
        eventBusAds.removeListener(AdEventType.AD_BREAK_START, this);
        eventBusAds.removeListener(AdEventType.AD_BREAK_END, this);
        seekRangeBus.removeListener(TimelineEventType.SEEK_RANGE, this);
        this.playerBridge.playlistBus.listeners.remove(this);
        playerRegistry.observers.remove(this);
    }

    /**
     * Closes the menu, pauses playback, and shows the controls.
     */
    public final void stopCast() {
        if (playPauseController.isOpen()) {
            playPauseController.setOpen(false);
        }
        playbackController.pause();
        showControls();
    }

    private void refreshControls() {
        // The visibility update comes before pinning, so the shown state is settled before
        // auto-hide is told to keep the controls.
        setVisibleIfChanged(!(playerState.isLocked || visible));
        // Errors keep the controls pinned and open the settings state until something else resets
        // them. onPlaylistItem clears isSettingsVisible and hasError.
        controlsAutoHide.setKeepVisible(true);
        isSettingsVisible.setValue(true);
    }

    @Override
    public final void onItemChanged(d6.ItemChangeEvent event) {
        if (event.items != null) {
            this.hasPlaylist.setValue(true);
        }
    }

    /**
     * Used by onSetup when it runs off the main thread, through a task posted to mainHandler.
     */
    private void observeMediaSource(ControlsViewModel3 mediaSource) {
        mediaSource.getVisibility().observeForever(this::onLiveCuesChanged);
    }

    private void onLiveCuesChanged(Boolean isVisible) {
        this.isLiveCuesVisible.setValue(isVisible);
    }

    public final LiveData<Bitmap> getThumbnailImage() {
        return this.thumbnailImage;
    }

    /**
     * Returns the 101 and 103 status codes, not the buffered seconds of getThumbnailStatusLive.
     */
    public final LiveData<Integer> getThumbnailState() {
        return this.thumbnailStatus;
    }

    /**
     * Chapters come straight from the chapters listener passed to the constructor.
     */
    public final LiveData<List<Chapter>> getCaptionItems() {
        return this.captionSource.getChapterItems();
    }

    @Override
    public final void onBuffer(LoadStateEvent event) {
        setVisibleIfChanged(!isPendingRefresh);
    }

    @Override
    public final void onSetupError(CaptionTextEvent event) {
        // Caption-text setup errors get the same pinned-controls treatment as player errors, but
        // hasError is not set.
        refreshControls();
    }

    @Override
    public final LiveData<ViewState> getViewState() {
        return super.getViewState();
    }

    public final LiveData<Integer> getThumbnailStatusLive() {
        return this.thumbnailState;
    }

    /**
     * Returns the chapters listener's visibility LiveData.
     */
    public final LiveData<Boolean> getAdSchedule() {
        return this.captionSource.getVisibility();
    }

    public final LiveData<List<Caption>> getCaptionCues() {
        return this.captionCues;
    }

    @Override
    public final void onPlaybackRateChanged(TimeEvent event) {
        // Each playback-rate change overwrites the same LiveData that onPlaylistItem seeds.
        this.bufferedPosition.setValue(event.getPlaybackRate());
    }

    public final LiveData<StreamType> getStreamType() {
        return this.streamType;
    }

    public final LiveData<List<CaptionItem>> getCaptionsList() {
        return this.captionsList;
    }

    public final LiveData<Double> getPositionLive() {
        return this.position;
    }

    public final LiveData<Double> getDurationLive() {
        return this.duration;
    }

    public final LiveData<Double> getBufferedPositionLive() {
        return this.bufferedPosition;
    }

    public final LiveData<PlaylistItemInfo> getPlaylistItemInfo() {
        return this.playlistItemInfo;
    }

    /**
     * The mutable type lets callers write the end-of-stream flag directly, as they can the
     * settings flag below.
     */
    public final MutableLiveData<Boolean> getEndOfStreamState() {
        return this.isEndOfStream;
    }

    public final LiveData<Boolean> getHasCaptionsAvailable() {
        return this.hasCaptionsAvailable;
    }

    public final LiveData<Boolean> getHasMultipleCaptions() {
        return this.hasMultipleCaptions;
    }

    /**
     * Returns the chapters listener's title, not the title LiveData filled in onPlaylistItem.
     */
    public final LiveData<String> getTitle() {
        return this.captionSource.getTitle();
    }

    public final LiveData<Boolean> getIsDvr() {
        return this.isDvr;
    }

    @Override
    public final void onMute(SeekableEvent event) {
        // The mute flag replaces whatever value the config gave this LiveData.
        this.isAutoStart.setValue(event.isMuted());
    }

    public final MutableLiveData<Boolean> getSettingsVisible() {
        return this.isSettingsVisible;
    }

    public final LiveData<Boolean> getIsPlaying() {
        return this.isPlaying;
    }

    public final void seekToSeconds(double seconds) {
        // Only publishes the thumbnail for the given time. The actual seek is seekToSecondsAlt.
        this.thumbnailImage.setValue(this.thumbnailProvider.getThumbnail(seconds));
    }

    public final LiveData<Boolean> getIsLive() {
        return this.isLive;
    }

    public final LiveData<Boolean> getHasPlaylist() {
        return this.hasPlaylist;
    }

    public final LiveData<Boolean> getIsPlaylistOpen() {
        return this.isPlaylistOpen;
    }

    public final LiveData<Boolean> getIsCastAvailable() {
        return this.isCastAvailable;
    }

    @Override
    public final void onAdBreakStart(AttributeChangeEvent event) {
        // Arms isPendingRefresh, so the next play re-checks visibility, and buffering hides
        // controls until then.
        isPendingRefresh = true;
    }

    public final LiveData<Boolean> getIsControlsVisible() {
        return this.isControlsVisible;
    }

    public final LiveData<Boolean> getIsCastPending() {
        return this.isCastPending;
    }

    public final void resetPlayer() {
        captionSource.reset();
    }

    /**
     * Returns the mirrored visibility of mediaSource.
     */
    public final LiveData<Boolean> getIsPlaylistLoading() {
        return this.isLiveCuesVisible;
    }

    @Override
    public final void setPlayer(ErrorType eventSource) {
        this.eventSource = eventSource;
    }

    public final void startCast() {
        // Delegates to the settings listener's activate, and stopCastAlt below delegates to its
        // deactivate.
        playPauseController.activate();
    }

    public final void stopCastAlt() {
        playPauseController.deactivate();
    }

    public final void pausePlayback() {
        // Only hides controls and does not call the playback controller.
        hideControls();
    }

    public final void loadCastSession() {
        // Only shows controls and starts no session itself.
        showControls();
    }

    public final void seekToSecondsAlt(double seconds) {
        playbackController.seek(seconds);
    }
}
