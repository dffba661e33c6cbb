/*
 * Polls the player model on a Handler every 50 ms and sends the position and duration, in seconds,
 * as TIME events to each seek dispatcher in its array. The constructor subscribes it to ad break
 * start and end, playback error and setup events, which gate the loop. A VAST break start cancels
 * the pending post and sets adBreakActive, so reportTime exits early. Break end and setup only
 * clear the flag, and error only cancels the post. Polling restarts only when something runs
 * reportTime or posts timeTask again, and playerModel must be set before that first run.
 */
package player.bridge;

import android.os.Handler;

import androidx.annotation.NonNull;

import ads.config.AdProvider;

import app.events.AdEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;

import app.event.ItemChangeEvent;
import app.event.AttributeChangeEvent;
import app.event.SetupErrorEvent;
import app.event.TimeRangeEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.ErrorEvent;

import model.PlayerModel;

import playback.PlaybackListener;
import playback.SourceSetup;

public final class AdBreakTimeReporter implements PlaybackListener, AdBreakEndEvent, AdBreakStartEvent, ErrorEvent {
    private final SeekEventDispatcher[] listeners;
    public final Handler handler;
    private final AdEventDispatcher adBreakRegistry;
    private final PlaybackEventDispatcher stateRegistry;
    private final SetupStateDispatcher setupRegistry;
    private final long intervalMs = 50L;
    /**
     * While true, reportTime returns before touching the model or rescheduling, which ends the
     * loop.
     */
    private boolean adBreakActive = false;
    public PlayerModel playerModel;
    /**
     * Created once and kept, because Handler.removeCallbacks matches by Runnable identity and a
     * fresh this::reportTime would not match the posted instance.
     */
    public final Runnable timeTask = this::reportTime;

    public AdBreakTimeReporter(@NonNull Handler handler,
                               @NonNull SeekEventDispatcher[] listeners,
                               @NonNull AdEventDispatcher adBreakRegistry,
                               @NonNull PlaybackEventDispatcher stateRegistry,
                               @NonNull SetupStateDispatcher setupRegistry) {
        this.listeners = listeners;
        this.handler = handler;
        this.adBreakRegistry = adBreakRegistry;
        this.stateRegistry = stateRegistry;
        this.setupRegistry = setupRegistry;

        this.adBreakRegistry.addListener(AdEventType.AD_BREAK_START, this);
        this.adBreakRegistry.addListener(AdEventType.AD_BREAK_END, this);
        this.stateRegistry.addListener(PlaybackEventType.ERROR, this);
        this.setupRegistry.addListener(SetupEventType.SETUP, this);
    }

    // Publishes the current position and duration, then reschedules itself until a VAST ad break starts.
    public final void reportTime() {
        if (adBreakActive) return;

        // Drops any queued copy first, so calling reportTime directly while a post is pending
        // still leaves exactly one post in the queue.
        handler.removeCallbacks(timeTask);
        PlayerModel model = playerModel;
        TimeRangeEvent timeEvent = null;
        if (model.mediaPlayer != null) {
            // Milliseconds become seconds by dividing by 1000.0, so a 90500 ms position is sent as
            // 90.5; when mediaPlayer is null no event is built, but the loop still reschedules.
            timeEvent = new TimeRangeEvent(model.player, model.getPositionMs() / 1000.0, model.getDurationMs() / 1000.0);
        }

        if (timeEvent != null) {
            for (SeekEventDispatcher listener : listeners) {
                listener.dispatchEvent(SeekEventType.TIME, timeEvent);
            }
        }
        handler.postDelayed(timeTask, intervalMs);
    }

    @Override
    public final void onAdBreakStart(AttributeChangeEvent adBreakStartEvent) {
        if (adBreakStartEvent.getDetail() == AdProvider.VAST) {
            handler.removeCallbacks(timeTask);
            adBreakActive = true;
        }
    }

    @Override
    public final void onAdBreakEnd(ItemChangeEvent adBreakEndEvent) {
        if (adBreakEndEvent.getDetail() == AdProvider.VAST) {
            adBreakActive = false;
        }
    }

    @Override
    public final void onSetup(SourceSetup sourceSetup) {
        adBreakActive = false;
    }

    @Override
    public final void onError(SetupErrorEvent errorEvent) {
        handler.removeCallbacks(timeTask);
    }
}
