/*
 * Keeps a snapshot of player status that other code reads through its public fields and the
 * PlayerStateSource getters. The constructor seeds a few fields from the initial config and then
 * registers this object with each event dispatcher it receives. From then on each handler copies
 * values out of its event into fields and dispatches nothing itself. onPlaylistItem clears the
 * per-item media state, reset also reloads the playlist and startup values from config, and
 * setControlBarVisible and setConfig replace the config object. Ad and content time events share
 * durationSeconds, and onAdBreakEnd restores it from bufferPosition, the last content end seen.
 */
package player.bridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import ads.config.AdProvider;

import app.components.ComponentType;

import app.events.AdEventDispatcher;
import app.events.AudioEventDispatcher;
import app.events.BufferEventBus;
import app.events.CaptionEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.QualityEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;
import app.events.VolumeEventDispatcher;

import app.event.ItemChangeEvent;
import app.event.AdInfoEvent;
import app.event.MediaLoadedEvent;
import app.event.ViewableChangeEvent;
import app.event.PlaylistConfigEvent;
import app.event.TimeSegmentEvent;
import app.event.LevelEvent;
import app.event.AudioTracksEvent;
import app.event.IndexedRangeEvent;
import app.event.LoadStateEvent;
import app.event.PositionEvent;
import app.event.CaptionsListEvent;
import app.event.ToggleEvent;
import app.event.IdleEvent;
import app.event.ControlsVisibleEvent;
import app.event.SetupErrorEvent;
import app.event.EnabledEvent;
import app.event.ConfigEvent;
import app.event.CountEvent;
import app.event.QualityLevelsEvent;
import app.event.SeekableEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;
import app.event.TimeEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;
import app.event.BufferEvent;
import app.event.CaptionTextEvent;
import app.event.TimeRangeEvent;
import app.event.FlagEvent;
import app.event.QualityChangeEvent;
import app.event.IndexEvent;

import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.CastEventType;
import player.events.ControlEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;
import player.events.VolumeEventType;

import visitor.AdBreakEndEvent;
import visitor.AdCompleteEvent;
import visitor.AdImpressionEvent;
import visitor.AdPauseEvent;
import visitor.AdPlayEvent;
import visitor.AdTimeEvent;
import visitor.AudioTrackChangedEvent;
import visitor.BufferChangeEvent;
import visitor.CaptionsChangedEvent;
import visitor.CastEvent;
import visitor.CompleteEvent;
import visitor.ControlbarVisibilityEvent;
import visitor.ErrorEvent;
import visitor.FullscreenEvent;
import visitor.LevelsChangedEvent;
import visitor.LevelsEvent;
import visitor.MuteEvent;
import visitor.PauseEvent;
import visitor.PlayEvent;
import visitor.PlaybackRateChangedEvent;
import visitor.PlaylistChangeListener;
import visitor.SeekedEvent;
import visitor.ViewableEvent;
import visitor.VisualQualityEvent;
import visitor.VolumeEvent;

import java.util.List;

public final class PlayerStateMachine implements AdBreakEndEvent, AdCompleteEvent, AdImpressionEvent,
        AdPauseEvent, AdPlayEvent, AdTimeEvent, AudioTrackChangedEvent, visitor.AudioTracksEvent,
        BufferChangeEvent, visitor.BufferEvent, CaptionsChangedEvent, visitor.CaptionsListEvent, CastEvent,
        CompleteEvent, ControlbarVisibilityEvent, ErrorEvent, FullscreenEvent, visitor.IdleEvent,
        LevelsChangedEvent, LevelsEvent, MuteEvent, PauseEvent, PlayEvent,
        PlaybackRateChangedEvent, PlaylistChangeListener, visitor.PlaylistItemEvent, SeekedEvent, visitor.SetupErrorEvent,
        visitor.TimeEvent, ViewableEvent, VisualQualityEvent, VolumeEvent, PlayerStateSource {
    /**
     * Replaced whole by setConfig and setControlBarVisible; reset rereads the playlist and startup
     * values from whatever object is here at that time.
     */
    public PlayerConfig config;
    public PlayerState playerState = PlayerState.IDLE;
    /**
     * Starts at -1.0 until reset, an item change or an ad completion sets 0.0; onAdTime overwrites
     * it with the ad event's end value.
     */
    private double lastProgress = -1.0;
    /**
     * Content position: set from the TIME event start and from the SEEKED event's buffer value,
     * and returned by getPosition; ad time events never change it.
     */
    public double playPosition;
    /**
     * Written from AD_TIME starts and zeroed on ad completion, item change and reset, keeping ad
     * progress out of playPosition.
     */
    public double seekPosition;
    /**
     * Shared by content and ad time events: onTime and onAdTime both write their end value here,
     * and onAdBreakEnd copies bufferPosition back.
     */
    public double durationSeconds;
    /**
     * Mirrors the end of the last content TIME event and is what getBuffer returns; ad events do
     * not write it, which lets onAdBreakEnd restore the content duration.
     */
    private double bufferPosition;
    public List<QualityLevel> qualityLevels;
    /**
     * Set to -1 by resetState; onLevels takes the event's selected index and onLevelsChanged the
     * event's count.
     */
    public int qualityIndex;
    public List<AudioTrack> audioTracks;
    public int audioTrackIndex;
    public List<Caption> captions;
    public int captionIndex;
    public List<PlaylistItem> playlist;
    public int playlistIndex;
    public PlaylistItem playlistItem;
    public boolean autoStart;
    public boolean controlBarVisible;
    /**
     * Starts at 100; the constructor and reset set 0 when autoStart is true, and reset sets 100
     * otherwise.
     */
    public int volume = 100;
    public boolean muted;
    public boolean fullscreen;
    public double playbackRate = 1.0;
    public boolean repeatEnabled;
    public QualityChangeEvent mediaSource;
    private boolean controlsVisible;
    /**
     * Set true only by onAdPlay; completion, play, idle, error, item change, ad completion and ad
     * break end set it false, while ad pause leaves it as is.
     */
    public boolean adActive;
    /**
     * Taken from the ad impression event's track and cleared to null in every handler that clears
     * adActive.
     */
    public AdProvider adFormat;
    public int seekCount;

    public PlayerStateMachine(PlaybackEventDispatcher playbackEventDispatcher,
                              AdEventDispatcher adEventDispatcher,
                              AudioEventDispatcher audioEventDispatcher,
                              BufferEventBus bufferEventBus,
                              CaptionEventDispatcher captionEventDispatcher,
                              PlaylistEventDispatcher playlistEventDispatcher,
                              QualityEventDispatcher qualityEventDispatcher,
                              SeekEventDispatcher seekEventDispatcher,
                              VolumeEventDispatcher volumeEventDispatcher,
                              ControlEventDispatcher controlEventDispatcher,
                              FullscreenEventDispatcher fullscreenEventDispatcher,
                              SetupStateDispatcher setupStateDispatcher,
                              CastEventDispatcher castEventDispatcher,
                              PlayerConfig initialConfig) {
        // initialConfig must be non-null because it is dereferenced at once; controlBarVisible
        // comes from initialConfig.o().w() and autoStart from initialConfig.g(), and an autoStart
        // of true starts the volume at 0.
        config = initialConfig;
        controlBarVisible = initialConfig.o().w();
        autoStart = initialConfig.g();
        if (autoStart) volume = 0;
        PlaybackEventDispatcher pb = playbackEventDispatcher;
        // pb is the same object as playbackEventDispatcher, so BUFFER and PLAYBACK_RATE_CHANGED
        // arrive through the same dispatcher as PLAY and PAUSE. AD_BREAK_START is not subscribed
        // here, so an ad is marked active through AD_PLAY.
        pb.addListener(PlaybackEventType.BUFFER, this);
        captionEventDispatcher.addListener(CaptionEventType.CAPTIONS_LIST, this);
        captionEventDispatcher.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
        fullscreenEventDispatcher.addListener(FullscreenEventType.FULLSCREEN, this);
        playbackEventDispatcher.addListener(PlaybackEventType.IDLE, this);
        playbackEventDispatcher.addListener(PlaybackEventType.PAUSE, this);
        playbackEventDispatcher.addListener(PlaybackEventType.PLAY, this);
        playbackEventDispatcher.addListener(PlaybackEventType.COMPLETE, this);
        playbackEventDispatcher.addListener(PlaybackEventType.ERROR, this);
        setupStateDispatcher.addListener(SetupEventType.SETUP_ERROR, this);
        playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST, this);
        seekEventDispatcher.addListener(SeekEventType.TIME, this);
        seekEventDispatcher.addListener(SeekEventType.SEEKED, this);
        qualityEventDispatcher.addListener(QualityEventType.LEVELS, this);
        qualityEventDispatcher.addListener(QualityEventType.VISUAL_QUALITY, this);
        audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACKS, this);
        audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        volumeEventDispatcher.addListener(VolumeEventType.MUTE, this);
        volumeEventDispatcher.addListener(VolumeEventType.VOLUME, this);
        pb.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        controlEventDispatcher.addListener(ControlEventType.CONTROLBAR_VISIBILITY, this);
        bufferEventBus.addListener(BufferEventType.BUFFER_CHANGE, this);
        qualityEventDispatcher.addListener(QualityEventType.LEVELS_CHANGED, this);
        adEventDispatcher.addListener(AdEventType.AD_PLAY, this);
        adEventDispatcher.addListener(AdEventType.AD_PAUSE, this);
        adEventDispatcher.addListener(AdEventType.AD_COMPLETE, this);
        adEventDispatcher.addListener(AdEventType.AD_TIME, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        adEventDispatcher.addListener(AdEventType.AD_IMPRESSION, this);
        castEventDispatcher.addListener(CastEventType.CAST, this);
    }

    /**
     * Clears the track, quality and caption lists and the visual quality event, and sets the three
     * selection indexes to -1; both onPlaylistItem and reset call it.
     */
    private void resetState() {
        qualityLevels = null;
        audioTracks = null;
        mediaSource = null;
        captions = null;
        qualityIndex = -1;
        audioTrackIndex = -1;
        captionIndex = -1;
    }

    @Override
    public final void onComplete(IdleEvent completeEvent) {
        playerState = PlayerState.COMPLETE;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onPlay(MediaRequestEvent playEvent) {
        playerState = PlayerState.PLAYING;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onAdComplete(AdInfoEvent adCompleteEvent) {
        // IMA_DAI completions leave the state PLAYING and any other provider sets COMPLETE; in
        // both cases the ad progress fields return to 0.0.
        playerState = adCompleteEvent.getAdInfo() == AdProvider.IMA_DAI ? PlayerState.PLAYING : PlayerState.COMPLETE;
        adActive = false;
        adFormat = null;
        seekPosition = 0.0;
        lastProgress = 0.0;
    }

    @Override
    public final void onAdPlay(PlaylistConfigEvent adPlayEvent) {
        // Marks an ad as running but leaves adFormat alone; that value arrives separately through
        // onAdImpression.
        playerState = PlayerState.PLAYING;
        adActive = true;
    }

    @Override
    public final void setConfig(PlayerConfig pc) {
        config = pc;
    }

    public final void setControlBarVisible(boolean visible) {
        boolean isVisible = visible;
        com.jwplayer.pub.api.configuration.a_2 uiConfig;
        if (isVisible) {
            // Builds a new UI configuration from config.p, passing PLAYER_CONTROLS_CONTAINER to t
            // when visible or to k when hidden, then finishing with c.
            uiConfig = new com.jwplayer.pub.api.configuration.a_2.b(this.config.p).t(ComponentType.PLAYER_CONTROLS_CONTAINER).c();
        } else {
            uiConfig = new com.jwplayer.pub.api.configuration.a_2.b(this.config.p).k(ComponentType.PLAYER_CONTROLS_CONTAINER).c();
        }
        // The PlayerConfig builder copies the current config and takes the new UI configuration
        // through N. Its result replaces config before the flag is stored, so a later reset
        // rereads from the updated object.
        this.config = new PlayerConfig.c_2(this.config).N(uiConfig).f();
        this.controlBarVisible = isVisible;
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent captionsListEvent) {
        // List and selected index come from the same event, so they stay paired until the next
        // list event or resetState.
        captions = captionsListEvent.getCaptions();
        captionIndex = captionsListEvent.getSelectedIndex();
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Starts a new item: ad flags, media lists, positions, durations, buffer and seekCount go
        // back to their empty values, while playerState, playlist, volume and playback rate are
        // left unchanged.
        playlistIndex = playlistItemEvent.getIndex();
        playlistItem = playlistItemEvent.getItem();
        adActive = false;
        adFormat = null;
        resetState();
        seekPosition = playPosition = 0.0;
        durationSeconds = 0.0;
        lastProgress = 0.0;
        bufferPosition = 0.0;
        seekCount = 0;
    }

    public final void reset() {
        playerState = PlayerState.IDLE;
        // Reloads the playlist from config.k() and selects index 0; a null or empty list leaves
        // playlistItem null.
        playlist = config.k();
        playlistIndex = 0;
        playlistItem = null;
        if (playlist != null && playlist.size() > playlistIndex) {
            playlistItem = playlist.get(playlistIndex);
        }

        // Rereads the same two config values the constructor uses; unlike the constructor, it also
        // sets volume back to 100 when autoStart is false.
        boolean uiEnabled = this.config.o().w();
        controlBarVisible = uiEnabled;

        boolean shouldAutoStart = this.config.g();
        autoStart = shouldAutoStart;
        if (shouldAutoStart) volume = 0;
        else volume = 100;

        // Fields not touched here, namely config, muted, fullscreen, adActive, adFormat and
        // controlsVisible, keep their previous values across a reset.
        repeatEnabled = false;
        double playbackRate = 1.0;
        this.playbackRate = playbackRate;
        resetState();

        seekPosition = playPosition = 0.0;
        durationSeconds = 0.0;
        lastProgress = 0.0;

        bufferPosition = 0.0;

        seekCount = 0;
    }

    @Override
    public final void onAdTime(TimeSegmentEvent adTimeEvent) {
        // Ad time goes into seekPosition rather than playPosition, and its end value overwrites
        // durationSeconds and lastProgress.
        seekPosition = adTimeEvent.getStart();
        durationSeconds = adTimeEvent.getEnd();
        lastProgress = adTimeEvent.getEnd();
    }

    @Override
    public final void onAdBreakEnd(ItemChangeEvent adBreakEndEvent) {
        // Restores the content duration: after onTime reported an end of 120.0 and an ad's
        // onAdTime set durationSeconds to 15.0, this sets it back to 120.0 from bufferPosition.
        durationSeconds = bufferPosition;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onLevels(QualityLevelsEvent levelsEvent) {
        qualityLevels = levelsEvent.getLevels();
        qualityIndex = levelsEvent.getSelectedIndex();
    }

    @Override
    public final void onAudioTracks(AudioTracksEvent audioTracksEvent) {
        audioTracks = audioTracksEvent.getTracks();
        audioTrackIndex = audioTracksEvent.getSelectedIndex();
    }

    @Override
    public final void onError(SetupErrorEvent errorEvent) {
        playerState = PlayerState.ERROR;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onIdle(ConfigEvent idleEvent) {
        playerState = PlayerState.IDLE;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final PlayerState getState() {
        // Returns the last state written by a handler or reset; IDLE before any event arrives.
        return playerState;
    }

    @Override
    public final void onTime(TimeRangeEvent timeEvent) {
        // Writes the end value into both durationSeconds and bufferPosition, so getBuffer reports
        // the same number as the last content duration.
        playPosition = timeEvent.getStart();
        durationSeconds = timeEvent.getEnd();
        bufferPosition = timeEvent.getEnd();
    }

    @Override
    public final void onFullscreen(EnabledEvent fullscreenEvent) {
        // Stores the event's enabled flag in muted.
        muted = fullscreenEvent.getEnabled();
    }

    @Override
    public final void onBuffer(LoadStateEvent bufferEvent) {
        // Only the playback state changes; positions and the buffer value stay as the last TIME
        // event left them.
        playerState = PlayerState.BUFFERING;
    }

    @Override
    public final void onSetupError(CaptionTextEvent setupErrorEvent) {
        playerState = PlayerState.ERROR;
    }

    @Override
    public final void onPause(MediaConfigEvent pauseEvent) {
        playerState = PlayerState.PAUSED;
    }

    @Override
    public final void onLevelsChanged(CountEvent levelsChangedEvent) {
        // Stores the event's count as the selected quality index.
        qualityIndex = levelsChangedEvent.getCount();
    }

    @Override
    public final void onPlaybackRateChanged(TimeEvent playbackRateChangedEvent) {
        // Takes the event's time value as the new playback rate; reset returns it to 1.0.
        playbackRate = playbackRateChangedEvent.getTime();
    }

    @Override
    public final double getPosition() {
        return playPosition;
    }

    @Override
    public final void onBufferChange(IndexedRangeEvent bufferChangeEvent) {
        // Stores the event's index in seekCount, which reset and onPlaylistItem set back to 0.
        seekCount = bufferChangeEvent.getIndex();
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        // Replaces the playlist without touching playlistIndex or playlistItem.
        playlist = playlistEvent.getPlaylist();
    }

    @Override
    public final void onAudioTrackChanged(LevelEvent audioTrackChangedEvent) {
        // Stores the event's level as the selected audio track index.
        audioTrackIndex = audioTrackChangedEvent.getLevel();
    }

    @Override
    public final void onMute(SeekableEvent muteEvent) {
        // Stores the event's seekable flag in autoStart, which reset later overwrites from config.
        autoStart = muteEvent.getSeekable();
    }

    @Override
    public final void onControlBarVisibility(ControlsVisibleEvent controlBarVisibilityEvent) {
        // Stores the event's visible flag in repeatEnabled; reset sets it back to false.
        repeatEnabled = controlBarVisibilityEvent.getVisible();
    }

    @Override
    public final void onSeeked(BufferEvent seekedEvent) {
        // A seek moves playPosition to the event's buffer value at once, before the next TIME
        // event.
        playPosition = seekedEvent.getBuffer();
    }

    @Override
    public final void onCaptionsChanged(PositionEvent captionsChangedEvent) {
        // Stores the event's position as the selected caption index.
        captionIndex = captionsChangedEvent.getPosition();
    }

    @Override
    public final void onCast(ToggleEvent castEvent) {
        // Stores the event's enabled flag in fullscreen.
        fullscreen = castEvent.getEnabled();
    }

    @Override
    public final void onAdImpression(MediaLoadedEvent adImpressionEvent) {
        // Supplies adFormat for the running ad; the handlers that end ad playback clear it
        // together with adActive.
        adFormat = adImpressionEvent.getTrack();
    }

    @Override
    public final void onVolume(IndexEvent volumeEvent) {
        volume = volumeEvent.getIndex();
    }

    @Override
    public final void onViewable(FlagEvent viewableEvent) {
        // Stores the event's active flag in controlsVisible.
        controlsVisible = viewableEvent.getActive();
    }

    @Override
    public final void onAdPause(ViewableChangeEvent adPauseEvent) {
        // Sets PAUSED but leaves adActive and adFormat unchanged.
        playerState = PlayerState.PAUSED;
    }

    @Override
    public final void onVisualQuality(QualityChangeEvent visualQualityEvent) {
        // Keeps the whole event object; resetState sets it back to null.
        mediaSource = visualQualityEvent;
    }

    @Override
    public final double getBuffer() {
        // Returns the end of the last content TIME event, which is 0.0 initially and after reset
        // or an item change.
        return bufferPosition;
    }
}
