/*
 * Turns player events into a single observable PlayerState and a separate buffering flag. The
 * constructor registers this object with the setup, playback, playlist and ad dispatchers, and
 * each handler below then overwrites the state or the flag. The latest event always wins, with no
 * check of the previous state. Observers read the state through the LiveData, which holds UNSET
 * until the first state-changing event arrives.
 */
package app.playback2;

import player.bridge.PlayerState;

import androidx.lifecycle.MutableLiveData;

import app.event.ItemChangeEvent;
import app.event.AttributeChangeEvent;
import app.event.CaptionTextEvent;
import app.event.ConfigEvent;
import app.event.FirstFrameEvent;
import app.event.LoadStateEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;

import app.events.AdEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.SetupStateDispatcher;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.BufferEvent;
import visitor.ErrorEvent;
import visitor.IdleEvent;
import visitor.PauseEvent;
import visitor.PlayEvent;
import visitor.PlaylistCompleteEvent;
import visitor.PlaylistItemEvent;
import visitor.SetupErrorEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SetupEventType;

import playback.PlaybackListener;
import playback.SourceSetup;

/**
 * Helper to update playback state value based on jwplayer events.
 *
 */
public final class PlayerStateListener implements PlaybackListener, AdBreakEndEvent, AdBreakStartEvent, BufferEvent, ErrorEvent, IdleEvent, PauseEvent, PlayEvent, PlaylistCompleteEvent, PlaylistItemEvent, SetupErrorEvent {

    /**
     * setValue is used throughout, so events must be delivered on the main thread, where LiveData
     * requires setValue to be called.
     */
    public MutableLiveData<PlayerState> state;
    /**
     * Tracks ad breaks, not player buffering: it is set on ad break start and cleared on ad break
     * end, on a new playlist item, or on setup; onBuffer leaves it untouched.
     */
    public boolean buffering;

    public PlayerStateListener(
            SetupStateDispatcher setup,
            PlaybackEventDispatcher playback,
            PlaylistEventDispatcher playlist,
            AdEventDispatcher ad
    ) {
        // Seeding the state with UNSET gives observers a value before any event.
        state = new MutableLiveData<>();
        state.setValue(PlayerState.UNSET);

        // Every dispatcher gets this same object for each event type, so one instance holds the
        // state for all four event sources.
        setup.addListener(SetupEventType.SETUP_ERROR, this);
        setup.addListener(SetupEventType.SETUP, this);

        playback.addListener(PlaybackEventType.ERROR, this);
        playback.addListener(PlaybackEventType.PLAY, this);
        playback.addListener(PlaybackEventType.PAUSE, this);
        playback.addListener(PlaybackEventType.IDLE, this);
        playback.addListener(PlaybackEventType.BUFFER, this);

        playlist.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlist.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);

        ad.addListener(AdEventType.AD_BREAK_START, this);
        ad.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public void onError(app.event.SetupErrorEvent captionTextEvent) {
        state.setValue(PlayerState.ERROR);
    }

    @Override
    public void onIdle(ConfigEvent configEvent) {
        state.setValue(PlayerState.IDLE);
    }

    @Override
    public void onPause(MediaConfigEvent mediaConfigEvent) {
        state.setValue(PlayerState.PAUSED);
    }

    @Override
    public void onPlay(MediaRequestEvent mediaRequestEvent) {
        state.setValue(PlayerState.PLAYING);
    }

    @Override
    public void onAdBreakStart(AttributeChangeEvent adBreakStartedEvent) {
        buffering = true;
    }

    @Override
    public void onAdBreakEnd(ItemChangeEvent adBreakEndedEvent) {
        buffering = false;
    }

    @Override
    public void onBuffer(LoadStateEvent loadStateEvent) {
        state.setValue(PlayerState.LOADING);
    }

    /**
     * A new playlist item is treated as playback starting: the state jumps straight to PLAYING and
     * any ad-break flag is cleared.
     */
    @Override
    public void onPlaylistItem(app.event.PlaylistItemEvent itemChangeEvent) {
        buffering = false;
        state.setValue(PlayerState.PLAYING);
    }

    @Override
    public void onSetup(SourceSetup setup) {
        // After setup the player counts as idle and not in an ad break, so both the state and the
        // flag are reset.
        state.setValue(PlayerState.IDLE);
        buffering = false;
    }

    @Override
    public void onSetupError(CaptionTextEvent setupFailureEvent) {
        state.setValue(PlayerState.ERROR);
    }

    @Override
    public void onPlaylistComplete(FirstFrameEvent firstFrameEvent) {
        state.setValue(PlayerState.COMPLETE);
    }
}
