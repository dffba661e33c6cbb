package player.bridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import ads.config.AdProvider;

import api.PlaybackState;
import api.UiGroup;

import dispatcher.AdEventDispatcher;
import dispatcher.AudioEventDispatcher;
import app.events.BufferEventBus;
import dispatcher.CaptionEventDispatcher;
import dispatcher.CastEventDispatcher;
import dispatcher.ControlEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.QualityEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;
import app.events.VolumeEventDispatcher;

import event.AdBreakEndEvent;
import event.AdCompleteEvent;
import event.AdImpressionEvent;
import event.AdPauseEvent;
import event.AdPlayEvent;
import event.AdTimeEvent;
import event.AudioTrackChangedEvent;
import event.AudioTracksEvent;
import event.BufferChangeEvent;
import event.BufferEvent;
import event.CaptionsChangedEvent;
import event.CaptionsListEvent;
import event.CastEvent;
import event.CompleteEvent;
import event.ControlBarVisibilityEvent;
import event.ErrorEvent;
import event.FullscreenEvent;
import event.IdleEvent;
import event.LevelsChangedEvent;
import event.LevelsEvent;
import event.MuteEvent;
import event.PauseEvent;
import event.PlayEvent;
import event.PlaybackRateChangedEvent;
import app.event.PlaylistEvent;
import event.PlaylistItemEvent;
import event.SeekedEvent;
import event.SetupErrorEvent;
import event.TimeEvent;
import event.ViewableEvent;
import event.VisualQualityEvent;
import event.VolumeEvent;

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

import listener.AdBreakEndListener;
import listener.AdCompleteListener;
import listener.AdImpressionListener;
import listener.AdPauseListener;
import listener.AdPlayListener;
import listener.AdTimeListener;
import listener.AudioTrackChangedListener;
import listener.AudioTracksListener;
import listener.BufferChangeListener;
import listener.BufferListener;
import listener.CaptionsChangedListener;
import listener.CaptionsListListener;
import listener.CastListener;
import listener.CompleteListener;
import listener.ControlBarVisibilityListener;
import listener.ErrorListener;
import listener.FullscreenListener;
import listener.IdleListener;
import listener.LevelsChangedListener;
import listener.LevelsListener;
import listener.MuteListener;
import listener.PauseListener;
import listener.PlayListener;
import listener.PlaybackRateChangedListener;
import listener.PlaylistItemListener;
import listener.PlaylistListener;
import listener.SeekedListener;
import listener.SetupErrorListener;
import listener.TimeListener;
import listener.ViewableListener;
import listener.VisualQualityListener;
import listener.VolumeListener;

import java.util.List;

public final class PlayerStateMachine implements AdBreakEndListener, AdCompleteListener, AdImpressionListener,
        AdPauseListener, AdPlayListener, AdTimeListener, AudioTrackChangedListener, AudioTracksListener,
        BufferChangeListener, BufferListener, CaptionsChangedListener, CaptionsListListener, CastListener,
        CompleteListener, ControlBarVisibilityListener, ErrorListener, FullscreenListener, IdleListener,
        LevelsChangedListener, LevelsListener, MuteListener, PauseListener, PlayListener,
        PlaybackRateChangedListener, PlaylistListener, PlaylistItemListener, SeekedListener, SetupErrorListener,
        TimeListener, ViewableListener, VisualQualityListener, VolumeListener, PlayerStateSource {
    public PlayerConfig config;
    public PlaybackState playerState = PlaybackState.IDLE;
    private double lastProgress = -1.0;
    public double playPosition;
    public double seekPosition;
    public double durationSeconds;
    private double bufferPosition;
    public List<QualityLevel> qualityLevels;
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
    public int volume = 100;
    public boolean muted;
    public boolean fullscreen;
    public double playbackRate = 1.0;
    public boolean repeatEnabled;
    public VisualQualityEvent mediaSource;
    private boolean controlsVisible;
    public boolean adActive;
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
        config = initialConfig;
        controlBarVisible = initialConfig.o().w();
        autoStart = initialConfig.g();
        if (autoStart) volume = 0;
        PlaybackEventDispatcher pb = playbackEventDispatcher;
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
    public final void onComplete(CompleteEvent completeEvent) {
        playerState = PlaybackState.COMPLETE;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        playerState = PlaybackState.PLAYING;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onAdComplete(AdCompleteEvent adCompleteEvent) {
        playerState = adCompleteEvent.getClient() == AdProvider.IMA_DAI ? PlaybackState.PLAYING : PlaybackState.COMPLETE;
        adActive = false;
        adFormat = null;
        seekPosition = 0.0;
        lastProgress = 0.0;
    }

    @Override
    public final void onAdPlay(AdPlayEvent adPlayEvent) {
        playerState = PlaybackState.PLAYING;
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
            uiConfig = new com.jwplayer.pub.api.configuration.a_2.b(this.config.p).t(UiGroup.PLAYER_CONTROLS_CONTAINER).c();
        } else {
            uiConfig = new com.jwplayer.pub.api.configuration.a_2.b(this.config.p).k(UiGroup.PLAYER_CONTROLS_CONTAINER).c();
        }
        this.config = new PlayerConfig.c_2(this.config).N(uiConfig).f();
        this.controlBarVisible = isVisible;
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent captionsListEvent) {
        captions = captionsListEvent.getCaptions();
        captionIndex = captionsListEvent.getCurrentTrack();
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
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
        playerState = PlaybackState.IDLE;
        playlist = config.k();
        playlistIndex = 0;
        playlistItem = null;
        if (playlist != null && playlist.size() > playlistIndex) {
            playlistItem = playlist.get(playlistIndex);
        }

        boolean uiEnabled = this.config.o().w();
        controlBarVisible = uiEnabled;

        boolean shouldAutoStart = this.config.g();
        autoStart = shouldAutoStart;
        if (shouldAutoStart) volume = 0;
        else volume = 100;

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
    public final void onAdTime(AdTimeEvent adTimeEvent) {
        seekPosition = adTimeEvent.getPosition();
        durationSeconds = adTimeEvent.getDuration();
        lastProgress = adTimeEvent.getDuration();
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        durationSeconds = bufferPosition;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onLevels(LevelsEvent levelsEvent) {
        qualityLevels = levelsEvent.getLevels();
        qualityIndex = levelsEvent.getCurrentQuality();
    }

    @Override
    public final void onAudioTracks(AudioTracksEvent audioTracksEvent) {
        audioTracks = audioTracksEvent.getTracks();
        audioTrackIndex = audioTracksEvent.getCurrentTrack();
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        playerState = PlaybackState.ERROR;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        playerState = PlaybackState.IDLE;
        adActive = false;
        adFormat = null;
    }

    @Override
    public final PlaybackState getState() {
        return playerState;
    }

    @Override
    public final void onTime(TimeEvent timeEvent) {
        playPosition = timeEvent.getPosition();
        durationSeconds = timeEvent.getDuration();
        bufferPosition = timeEvent.getDuration();
    }

    @Override
    public final void onFullscreen(FullscreenEvent fullscreenEvent) {
        muted = fullscreenEvent.isFullscreen();
    }

    @Override
    public final void onBuffer(BufferEvent bufferEvent) {
        playerState = PlaybackState.BUFFERING;
    }

    @Override
    public final void onSetupError(SetupErrorEvent setupErrorEvent) {
        playerState = PlaybackState.ERROR;
    }

    @Override
    public final void onPause(PauseEvent pauseEvent) {
        playerState = PlaybackState.PAUSED;
    }

    @Override
    public final void onLevelsChanged(LevelsChangedEvent levelsChangedEvent) {
        qualityIndex = levelsChangedEvent.getCurrentQuality();
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChangedEvent) {
        playbackRate = playbackRateChangedEvent.getPlaybackRate();
    }

    @Override
    public final double getPosition() {
        return playPosition;
    }

    @Override
    public final void onBufferChange(BufferChangeEvent bufferChangeEvent) {
        seekCount = bufferChangeEvent.getBufferPercent();
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        playlist = playlistEvent.getPlaylist();
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedEvent audioTrackChangedEvent) {
        audioTrackIndex = audioTrackChangedEvent.getCurrentTrack();
    }

    @Override
    public final void onMute(MuteEvent muteEvent) {
        autoStart = muteEvent.isMute();
    }

    @Override
    public final void onControlBarVisibility(ControlBarVisibilityEvent controlBarVisibilityEvent) {
        repeatEnabled = controlBarVisibilityEvent.isVisible();
    }

    @Override
    public final void onSeeked(SeekedEvent seekedEvent) {
        playPosition = seekedEvent.getPosition();
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedEvent captionsChangedEvent) {
        captionIndex = captionsChangedEvent.getCurrentTrack();
    }

    @Override
    public final void onCast(CastEvent castEvent) {
        fullscreen = castEvent.isActive();
    }

    @Override
    public final void onAdImpression(AdImpressionEvent adImpressionEvent) {
        adFormat = adImpressionEvent.getClient();
    }

    @Override
    public final void onVolume(VolumeEvent volumeEvent) {
        volume = volumeEvent.getVolume();
    }

    @Override
    public final void onViewable(ViewableEvent viewableEvent) {
        controlsVisible = viewableEvent.isViewable();
    }

    @Override
    public final void onAdPause(AdPauseEvent adPauseEvent) {
        playerState = PlaybackState.PAUSED;
    }

    @Override
    public final void onVisualQuality(VisualQualityEvent visualQualityEvent) {
        mediaSource = visualQualityEvent;
    }

    @Override
    public final double getBuffer() {
        return bufferPosition;
    }
}
