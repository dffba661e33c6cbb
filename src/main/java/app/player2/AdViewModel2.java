/*
 * Drives the ad controls from player events. The constructor subscribes to playlist item, ad break
 * start and end, before-play and play events, and each handler writes to three LiveData.
 * displayable says whether the controls may show, and adBreakStarted whether a break is under way.
 * adBreakActive is false during a break and true otherwise. release undoes the subscriptions, and
 * sendDisplayClick sends a script to the player through the bridge.
 */
package app.player2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.event.ItemChangeEvent;
import app.event.AttributeChangeEvent;
import app.event.IdleEvent2;
import app.event.MediaRequestEvent;
import app.event.PlaylistItemEvent;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.BeforePlayEvent;
import visitor.PlayEvent;

import app.events.AdEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

import m5.JsBridge;

/**
 * View model for the ad controls; it listens to playlist, ad and playback events from construction
 * until onDestroy.
 */
public final class AdViewModel2 extends ControlsViewModel implements AdBreakEndEvent, AdBreakStartEvent, BeforePlayEvent,
                                                                               PlayEvent, visitor.PlaylistItemEvent {

    public MutableLiveData<Boolean> displayable;
    private final PlaylistEventDispatcher playlistEvents;
    private final PlaybackEventDispatcher playbackEvents;
    private final JsBridge jsBridge;
    private MutableLiveData<Boolean> adBreakStarted;
    private MutableLiveData<Boolean> adBreakActive;
    private AdEventDispatcher adEvents;
    private boolean isVisible = true;

    public AdViewModel2(ControlEventDispatcher eventDispatcher,
                        JsBridge bridge,
                        PlaylistEventDispatcher playlistEvents,
                        AdEventDispatcher adEvents,
                        PlaybackEventDispatcher playbackEvents) {
        super(eventDispatcher);
        this.jsBridge = bridge;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.playbackEvents = playbackEvents;

        // adBreakActive starts true and is set false for the length of an ad break.
        adBreakActive = new MutableLiveData<>();
        // setValue must run on the main thread, so this view model has to be built there, and so
        // must every handler below. The value takes effect at once.
        adBreakActive.setValue(true);
        // Hidden until a playlist item, ad break end or play event arrives.
        setVisibleIfChanged(false);
        displayable = new MutableLiveData<>(false);
        adBreakStarted = new MutableLiveData<>();
        adBreakStarted.setValue(false);
        // Listeners are added only after all three LiveData exist, since every callback writes to
        // them. release removes the same five type and listener pairs.
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        adEvents.addListener(AdEventType.BEFORE_PLAY, this);
        playbackEvents.addListener(PlaybackEventType.PLAY, this);
    }


    /**
     * Calls super.release first, then removes each registration with the same type it was added
     * under. A mismatched type would leave this listener registered.
     */
    @Override
    public final void release() {
        super.release();
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        adEvents.removeListener(AdEventType.BEFORE_PLAY, this);
        playbackEvents.removeListener(PlaybackEventType.PLAY, this);
        // adEvents is cleared after its listeners are removed, so onDestroy cannot be called twice
        // without a NullPointerException.
        adEvents = null;
    }

    public final void sendDisplayClick() {
        // Builds the script trigger('displayClick', {}); with an empty object as the event
        // payload.
        String call = String.format("trigger('%s', %s);", "displayClick", "{}");
        // With the prefix added, the evaluated text is playerInstance.trigger('displayClick',
        // {});.
        jsBridge.evaluator.evaluate(String.format("playerInstance.%s", call), true, true);
    }

    /**
     * Sets adBreakActive directly, so a later ad break start or end overwrites the value given
     * here.
     */
    public final void setVisible(boolean visible) {
        isVisible = visible;
        adBreakActive.setValue(visible);
    }

    /**
     * A new item clears the break flag and makes the controls displayable; adBreakActive keeps its
     * value.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        adBreakStarted.setValue(false);
        displayable.setValue(true);
    }

    @Override
    public final void onAdBreakStart(AttributeChangeEvent event) {
        adBreakActive.setValue(false);
        adBreakStarted.setValue(true);
        displayable.setValue(false);
    }

    @Override
    public final void onAdBreakEnd(ItemChangeEvent event) {
        // Exactly reverses onAdBreakStart, so a matched start and end leave all three values as
        // they were before the break.
        adBreakActive.setValue(true);
        adBreakStarted.setValue(false);
        displayable.setValue(true);
    }

    /**
     * Returned as LiveData, so callers of the getter can only observe the value.
     */
    public final LiveData<Boolean> getAdBreakStarted() {
        return adBreakStarted;
    }

    public final LiveData<Boolean> getAdBreakActive() {
        return adBreakActive;
    }

    @Override
    public final void onPlay(MediaRequestEvent event) {
        displayable.setValue(true);
    }

    @Override
    public final void onBeforePlay(IdleEvent2 event) {
        displayable.setValue(false);
    }
}
