/*
 * Drives the related-items overlay and next-up countdown shown around a player, and exposes its
 * state to views through LiveData. subscribe registers with the playlist, viewability, fullscreen
 * and play dispatchers and with the related controller. unsubscribe removes those registrations,
 * and release comes after it because release nulls the dispatchers. Playlist completion is the
 * main path: it loads the related list, reads the related config to decide whether to count down,
 * and a main-thread Handler ticks countdownTask until the first related item plays. The loading
 * flag decides whether playIndex advances the main playlist or plays from the related list, and
 * interaction or a new play stops the countdown.
 */
package app.player2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.event.FirstFrameEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;
import app.event.FlagEvent;
import app.event.EnabledEvent;
import app.event.MediaRequestEvent;

import d6.ItemChangeEvent;
import d6.PlaylistUpdate;

import visitor.PlaylistCompleteEvent;
import visitor.PlaylistChangeListener;
import visitor.ViewableEvent;
import visitor.FullscreenEvent;
import visitor.PlayEvent;

import app.events.EventBus;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.ViewabilityEventDispatcher;

import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.ViewabilityEventType;

import app.player.strings.PlayerStringProvider;

import app.feed.FeedReporter;
import app.feed.RelatedController;

import a4.PlayerState;

import player.bridge.PlayerStateSource;
import player.bridge.PlayerController;

import h6.AutoAdvanceController;

import t3.AnalyticsTracker;

import app.playlist.PlaylistSerializer;
import app.playlist.SerializerProvider;

import app.controls.ComponentUtils;
import app.controls.Inhibitable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedPlaylistViewModel extends ControlsViewModel
        implements FullscreenEvent,
                PlayEvent,
                PlaylistCompleteEvent,
                visitor.PlaylistItemEvent,
                PlaylistChangeListener,
                ViewableEvent,
                RelatedController.DiscoveryObserver {
    private final AnalyticsTracker analyticsTracker;
    /**
     * Bound to the main looper, so countdown ticks run on the main thread, where
     * MutableLiveData.setValue must be called.
     */
    private Handler handler;
    private RelatedController relatedPlaylistManager;
    private List<Inhibitable> relatedProviders;
    private List<PlaylistItem> relatedItems;
    private PlaylistEventDispatcher playerEventDispatcher;
    private FullscreenEventDispatcher fullscreenDispatcher;
    private PlaybackEventDispatcher playlistDispatcher;
    private ViewabilityEventDispatcher viewableDispatcher;
    private PlayerStringProvider labelSource;
    private PlayerController playerController;
    private AutoAdvanceController autoAdvanceController;
    private PlayerStateSource playlistController;
    /**
     * Main playlist; while it is null, setVisibleIfChanged keeps the controls hidden.
     */
    private MutableLiveData<List<PlaylistItem>> playlistItemsLiveData;
    /**
     * Related items; playItem reads indices from this list, and unsubscribe empties it in place.
     */
    private MutableLiveData<List<PlaylistItem>> relatedItemsLiveData;
    private MutableLiveData<Integer> currentIndexLiveData;
    /**
     * True while the related list stands in for the main playlist. playIndex and playPlaylistItem
     * branch on it and unbox it, so it must hold a value, which subscribe sets to false.
     */
    private MutableLiveData<Boolean> loadingLiveData;
    private MutableLiveData<Boolean> endCardLiveData;
    private MutableLiveData<String> overlayTextLiveData;
    private MutableLiveData<String> titleLiveData;
    private MutableLiveData<Boolean> overlayVisibleLiveData;
    private MutableLiveData<Boolean> visibilityLiveData;
    private String title;
    private String overlayTitleFormat;
    /**
     * State captured when the controls become visible, compared on hiding to decide whether
     * analytics tracking stops.
     */
    private PlayerState playerState;
    /**
     * Last active flag from the viewable event, forwarded to feed visibility and click reports.
     */
    private boolean autoPlayed;
    private int feedIndex;
    /**
     * Null until a playlist completes; then true for the autoplay and show modes, and false for
     * other modes or when the offset is not positive.
     */
    private Boolean autoAdvance;
    /**
     * Offset read from the related config; startCountdown shows the overlay only when it is
     * positive.
     */
    private int relatedOffset;
    /**
     * Seconds left on the countdown, decremented once per tick and passed to analytics when an
     * item is played.
     */
    private int countdownSeconds;
    private final int noIndex;
    private final int defaultStep;
    private Runnable countdownTask;

    /**
     * Only stores collaborators and creates the LiveData; listeners are attached later in
     * subscribe. Visibility starts false, and the other LiveData hold null until set.
     */
    public RelatedPlaylistViewModel(@NonNull PlayerStringProvider labelSource, @NonNull EventBus eventBus, @NonNull PlaylistEventDispatcher playerEventDispatcher, @NonNull ViewabilityEventDispatcher viewableDispatcher, @NonNull PlaybackEventDispatcher playlistDispatcher, @NonNull FullscreenEventDispatcher fullscreenDispatcher, @NonNull PlayerController playerController, @NonNull AutoAdvanceController autoAdvanceController, @NonNull PlayerStateSource playlistController, @NonNull List<Inhibitable> relatedProviders, @NonNull RelatedController relatedPlaylistManager, @NonNull AnalyticsTracker analyticsTracker) {
        super(eventBus);
        noIndex = -1;
        defaultStep = 1;
        feedIndex = 0;
        countdownSeconds = 0;
        autoPlayed = false;
        autoAdvance = null;
        // Ticks once per second; when the countdown runs out, the first related item is played.
        countdownTask =
                new Runnable() {
                    @Override
                    public final void run() {
                        if (countdownSeconds > 0) {
                            updateCountdownText();
                            countdownSeconds--;
                            // Reposts itself, so one run starts a chain that lasts until the count
                            // reaches zero or the callback is removed. With 3 seconds left the
                            // text shows 3, 2 and 1 on successive ticks, and the fourth tick,
                            // about three seconds after the start, plays item 0.
                            handler.postDelayed(this, 1000L);
                        } else {
                            Integer action =
                                    relatedPlaylistManager.config.a();
                            // A null result counts as 0, which sendAutoAdvanceAnalytics reports
                            // with the ui label nextup; any other value gives overlay.
                            int logAction = action != null ? action : 0;
                            sendAutoAdvanceAnalytics(logAction);
                            playIndex(0);
                            hideOverlay();
                        }
                    }
                };
        relatedItems = new ArrayList<>();
        playlistItemsLiveData = new MutableLiveData<>();
        relatedItemsLiveData = new MutableLiveData<>();
        currentIndexLiveData = new MutableLiveData<>();
        relatedOffset = 0;
        loadingLiveData = new MutableLiveData<>();
        endCardLiveData = new MutableLiveData<>();
        overlayVisibleLiveData = new MutableLiveData<>();
        overlayTextLiveData = new MutableLiveData<>();
        titleLiveData = new MutableLiveData<>();
        visibilityLiveData = new MutableLiveData<>(Boolean.FALSE);
        this.labelSource = labelSource;
        this.playerEventDispatcher = playerEventDispatcher;
        this.viewableDispatcher = viewableDispatcher;
        this.playlistDispatcher = playlistDispatcher;
        this.fullscreenDispatcher = fullscreenDispatcher;
        this.playerController = playerController;
        this.autoAdvanceController = autoAdvanceController;
        this.playlistController = playlistController;
        this.relatedProviders = relatedProviders;
        this.relatedPlaylistManager = relatedPlaylistManager;
        handler = new Handler(Looper.getMainLooper());
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Plays from the related list: reports the click, stops the countdown with the source play,
     * and tracks the item with the seconds still left, since stopCountdown does not reset
     * countdownSeconds. The index must lie within the related list.
     */
    private void playItem(int index) {
        PlaylistItem item = relatedItemsLiveData.getValue().get(index);
        reportOverlayItem(item);
        stopCountdown("play");
        analyticsTracker.trackPlaylistItem(item, index, countdownSeconds);
    }

    /**
     * Builds the feedAutoAdvance event from the related controller's current fields and sends it
     * through the feed reporter's bridge. A JSONException only prints a stack trace, and the event
     * is still sent with the keys added before it. The target key is left out when there is no
     * current item.
     */
    private void sendAutoAdvanceAnalytics(int action) {
        String ui = action == 0 ? "nextup" : "overlay";
        RelatedController manager =
                relatedPlaylistManager;
        FeedReporter feedReporter = manager.feedReporter;
        String mode = manager.source;
        List<PlaylistItem> shownItems = manager.relatedItems;
        PlaylistItem target = manager.currentItem;
        JSONObject feedData = manager.feedData;
        String currentFile = manager.currentFile;
        String feedShownId = manager.feedShownId;
        JSONObject eventData = new JSONObject();
        PlaylistSerializer serializer = SerializerProvider.getInstance();
        try {
            eventData.put("mode", mode);
            eventData.put("feedData", feedData);
            eventData.put("feedShownId", feedShownId);
            eventData.put(
                    "itemsShown", serializer.serializeItems(shownItems));
            eventData.put("ui", ui);
            if (target != null) {
                eventData.put(
                        "target", serializer.serializeItem(target));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        feedReporter.bridge.send(
                "feedAutoAdvance",
                FeedReporter.buildPayload(eventData, currentFile));
    }

    /**
     * Pending ticks are removed so that a queued tick cannot run afterwards and reach the related
     * controller after that field has been set to null.
     */
    @Override
    public final void release() {
        super.release();
        playerEventDispatcher = null;
        playerController = null;
        playlistController = null;
        playlistDispatcher = null;
        fullscreenDispatcher = null;
        viewableDispatcher = null;
        relatedPlaylistManager = null;
        autoAdvanceController = null;
        labelSource = null;
        handler.removeCallbacks(countdownTask);
    }

    /**
     * With no main playlist, the controls and related providers are forced hidden whatever the
     * argument; a null argument counts as false.
     */
    @Override
    public void setVisibleIfChanged(Boolean value) {
        if (playlistItemsLiveData.getValue() != null) {
            boolean visible = value != null ? value : false;
            super.setVisibleIfChanged(visible);
            // Providers are only shown while the overlay does not auto-advance.
            boolean showProviders = visible;
            Boolean auto = autoAdvance;
            if (auto != null) {
                showProviders = !auto && visible;
            }
            ComponentUtils.setAllVisibility(relatedProviders, showProviders);
            // On showing, the player state is saved and tracking starts. On hiding, tracking stops
            // only if the player was playing when shown and is not playing now. Shown while
            // PLAYING and hidden after playback stops, tracking stops; shown while IDLE, it never
            // does.
            if (visible) {
                playerState = playlistController.getState();
                analyticsTracker.startTracking();
                return;
            }
            PlayerState localState = playerState;
            PlayerState playing = PlayerState.PLAYING;
            if (localState == playing && playlistController.getState() != playing) {
                analyticsTracker.stopTracking();
            }
        } else {
            super.setVisibleIfChanged(Boolean.FALSE);
            ComponentUtils.setAllVisibility(relatedProviders, false);
        }
    }

    /**
     * Always cancels pending ticks. It hides the controls and reports the feed hidden with the
     * given source only when they are visible, and the visible flag must hold a value because it
     * is unboxed.
     */
    public void stopCountdown(String source) {
        handler.removeCallbacks(countdownTask);
        if ((Boolean) getVisibleFlag().getValue()) {
            setVisibleIfChanged(Boolean.FALSE);
            relatedPlaylistManager.reportFeedVisibility(false, source);
        }
    }

    /**
     * Shows the controls if hidden, then reports the feed visible and shown on every call, even if
     * it already was, passing the current countdown seconds and viewability flag.
     */
    public void startOverlay(String mode, String abEvent) {
        if (!(Boolean) getVisibleFlag().getValue()) {
            setVisibleIfChanged(Boolean.TRUE);
        }
        relatedPlaylistManager.reportFeedVisibility(true, mode);
        relatedPlaylistManager.showFeed(abEvent, "overlay", feedIndex, relatedItems, autoPlayed, countdownSeconds);
    }

    /**
     * Hides the overlay and cancels ticks; the text returns to the plain title only when the
     * related config is present.
     */
    public void hideOverlay() {
        overlayVisibleLiveData.setValue(Boolean.FALSE);
        handler.removeCallbacks(countdownTask);
        if (relatedPlaylistManager.config != null) {
            overlayTextLiveData.setValue(title);
        }
    }

    public void onInteraction() {
        stopCountdown("interaction");
    }

    /**
     * Does nothing after release, when the player controller is null.
     */
    public void pauseInternalPlayer() {
        if (playerController != null) {
            playerController.setPlaying(false);
        }
    }

    @Override
    public void onItemChanged(ItemChangeEvent event) {
        titleLiveData.setValue(event.item.getTitle());
    }

    @Override
    public void onPlaylistChanged(PlaylistUpdate event) {
        // Marks the related list as loading and visible. The index resets to 0 only when the
        // update carries items; otherwise the previous related list is kept.
        loadingLiveData.setValue(Boolean.TRUE);
        visibilityLiveData.setValue(Boolean.TRUE);
        List<PlaylistItem> playlist = event.items;
        if (playlist != null) {
            relatedItemsLiveData.setValue(playlist);
            currentIndexLiveData.setValue(0);
        }
        if (relatedPlaylistManager.config != null) {
            relatedOffset =
                    relatedPlaylistManager.config.a();
        }
    }

    @Override
    public void onDiscovery(PlaylistUpdate discovery) {
        relatedItemsLiveData.setValue(discovery.items);
    }

    /**
     * On a new item index the controls hide, the overlay text resets, and hideOverlay cancels any
     * countdown.
     */
    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        currentIndexLiveData.setValue(event.getIndex());
        setVisibleIfChanged(Boolean.FALSE);
        overlayTextLiveData.setValue(title);
        hideOverlay();
    }

    @Override
    public void onPlaylist(PlaylistEvent event) {
        // A new main playlist ends the loading state, so playIndex goes back to advancing the main
        // playlist.
        loadingLiveData.setValue(Boolean.FALSE);
        titleLiveData.setValue("");
        playlistItemsLiveData.setValue(event.getPlaylist());
    }

    /**
     * Ignores the call when the related list is null or the index is at or past its end. When not
     * loading, discovery is reported with the controller's related items before the item plays.
     */
    public void playPlaylistItem(int index) {
        List<PlaylistItem> relatedData = relatedItemsLiveData.getValue();
        if (relatedData != null && index < relatedData.size()) {
            boolean isLoading =
                    loadingLiveData.getValue();
            if (!isLoading) {
                relatedPlaylistManager.showDiscovery(relatedPlaylistManager.relatedItems);
            }
            playItem(index);
        }
    }

    /**
     * While not loading, the auto-advance controller moves to the index in the main playlist and
     * the countdown stops. While loading, the index is read from the related list through
     * playItem.
     */
    public void playIndex(int index) {
        boolean isLoading =
                loadingLiveData.getValue();
        if (!isLoading) {
            autoAdvanceController.advanceTo(index);
            stopCountdown("play");
        } else {
            playItem(index);
        }
    }

    /**
     * Does nothing without a related config and a non-empty related list. Otherwise the related
     * list becomes the loading list at index 0, and the mode read from the config decides the
     * countdown and the overlay.
     */
    @Override
    public void onPlaylistComplete(FirstFrameEvent event) {
        RelatedConfig relatedConfig =
                relatedPlaylistManager.config;
        boolean isPlaylist = relatedItemsLiveData.getValue() != null && relatedItemsLiveData.getValue().size() > 0;
        if (relatedConfig != null && isPlaylist) {
            loadingLiveData.setValue(Boolean.TRUE);
            currentIndexLiveData.setValue(0);
            String mode = relatedConfig.d();
            // The overlay is enabled for "autoplay" or "none". The countdown runs only for
            // "autoplay", because "none" sets autoAdvance to false and the offset to 0. A missing
            // value enables neither.
            boolean isEnabled = "autoplay".equals(mode) || "none".equals(mode);
            visibilityLiveData.setValue(isEnabled);
            autoAdvance = "autoplay".equals(mode) || "show".equals(mode);
            // Skipped while the related controller is active. With mode autoplay and offset 5, the
            // countdown starts at 5 seconds and the overlay starts below. With mode none and
            // offset 5, the offset becomes 0, so the first tick plays item 0 at once.
            if (isEnabled && !relatedPlaylistManager.active) {
                int offset = relatedConfig.a();
                if (offset > 0) {
                    offset =  autoAdvance ? offset : 0;
                    relatedOffset = offset;
                    countdownSeconds = offset;
                    startCountdown();
                } else {
                    autoAdvance = Boolean.FALSE;
                    sendAutoAdvanceAnalytics(relatedConfig.a());
                    playIndex(0);
                }
            }
            // autoAdvance is non-null here, having been assigned above; the show mode reaches this
            // point and starts the overlay with no countdown.
            if (autoAdvance) {
                startOverlay("complete", "complete");
            }
        }
    }

    /**
     * Removing pending ticks before the synchronous first run keeps a single chain, so a restart
     * does not count seconds twice as fast.
     */
    public void startCountdown() {
        overlayVisibleLiveData.setValue(relatedOffset > 0);
        updateCountdownText();
        handler.removeCallbacks(countdownTask);
        countdownTask.run();
    }

    /**
     * Labels are read here, so the countdown text depends on subscribe having run. Loading is set
     * to false before the listeners are added, because playIndex unboxes it.
     */
    @Override
    public void subscribe(PlayerConfig config) {
        super.subscribe(config);
        title = labelSource.nextUpLabel();
        overlayTitleFormat = labelSource.nextUpCountdownLabel();
        playerState = PlayerState.IDLE;
        loadingLiveData.setValue(Boolean.FALSE);
        overlayVisibleLiveData.setValue(Boolean.FALSE);
        relatedPlaylistManager.observers.add(this);
        playerEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playerEventDispatcher.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        playerEventDispatcher.addListener(PlaylistEventType.PLAYLIST, this);
        viewableDispatcher.addListener(ViewabilityEventType.VIEWABLE, this);
        fullscreenDispatcher.addListener(FullscreenEventType.FULLSCREEN, this);
        playlistDispatcher.addListener(PlaybackEventType.PLAY, this);
        List<PlaylistItem> items =
                config.k();
        int index;
        // A non-empty configured list becomes the main playlist and config.l() supplies the start
        // index; otherwise the list is null and the index is -1, which keeps the controls hidden.
        if (items != null && items.size() > 0) {
            playlistItemsLiveData.setValue(items);
            index = config.l();
        } else {
            playlistItemsLiveData.setValue(null);
            index = -1;
        }
        currentIndexLiveData.setValue(index);
        relatedItems = new ArrayList<>();
        titleLiveData.setValue("");
        visibilityLiveData.setValue(Boolean.FALSE);
    }

    /**
     * Unregisters from the same sources that subscribe registered with. The related list is
     * cleared in place rather than replaced, so any holder of that list instance sees it empty.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        relatedPlaylistManager.observers.remove(this);
        playerEventDispatcher.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playerEventDispatcher.removeListener(PlaylistEventType.PLAYLIST, this);
        playerEventDispatcher.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        viewableDispatcher.removeListener(ViewabilityEventType.VIEWABLE, this);
        fullscreenDispatcher.removeListener(FullscreenEventType.FULLSCREEN, this);
        playlistDispatcher.removeListener(PlaybackEventType.PLAY, this);
        if (relatedItemsLiveData.getValue() != null) {
            relatedItemsLiveData.getValue().clear();
        }
    }

    /**
     * With seconds left, the count is the format argument, so for 4 the text is
     * String.format(format, 4); at zero the format string is shown as it is.
     */
    private void updateCountdownText() {
        String overlayText;
        overlayText =
                countdownSeconds > 0
                        ? String.format(overlayTitleFormat, countdownSeconds)
                        : overlayTitleFormat;
        overlayTextLiveData.setValue(overlayText);
    }

    /**
     * The end-card flag follows the enabled flag of the fullscreen event.
     */
    public void onFullscreen(EnabledEvent event) {
        endCardLiveData.setValue(event.getEnabled());
    }

    /**
     * Any play request counts as interaction and stops the countdown.
     */
    public void onPlay(MediaRequestEvent event) {
        onInteraction();
    }

    public Integer getRelatedOffset() {
        return relatedOffset;
    }

    public Integer getCountdown() {
        return countdownSeconds;
    }

    public LiveData<Integer> getCurrentIndexLiveData() {
        return currentIndexLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<String> getOverlayTextLiveData() {
        return overlayTextLiveData;
    }

    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public LiveData<List<PlaylistItem>> getItemsLiveData() {
        return playlistItemsLiveData;
    }

    public LiveData<List<PlaylistItem>> getRelatedItemsLiveData() {
        return relatedItemsLiveData;
    }

    public LiveData<Boolean> getVisibilityLiveData() {
        return visibilityLiveData;
    }

    public LiveData<Boolean> getOverlayVisibleLiveData() {
        return overlayVisibleLiveData;
    }

    public LiveData<Boolean> getEndCardLiveData() {
        return endCardLiveData;
    }

    /**
     * Reports a click from the overlay with the feed index, the related-items field and the
     * current viewability flag.
     */
    public void reportOverlayItem(PlaylistItem item) {
        RelatedController manager = relatedPlaylistManager;
        manager.reportFeedClick("overlay", feedIndex, relatedItems, item, autoPlayed);
    }

    /**
     * Stores the event's active flag, which is passed as the autoPlayed argument of later feed
     * reports.
     */
    public void onViewable(FlagEvent event) {
        autoPlayed = event.getActive();
    }
}
