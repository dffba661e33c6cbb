/*
 * Turns a playlist item's external metadata ranges into player-timed callbacks and delivers each
 * range to listeners as an event once playback has started. A new playlist item clears the started
 * flag, cancels outstanding player messages, and schedules one message per range at its start time
 * through the active provider's message factory. A message that arrives before play only marks its
 * range as queued. Play then fires every queued range, and a seek re-queues the ranges that
 * contain the seek target. One state map, shared by all handlers, records for each range whether
 * it is waiting, queued or delivered.
 */
package player.ads;

import com.google.android.exoplayer2.PlayerMessage;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import player.ErrorType;

import app.events.EventDispatcher;

import app.event.ExternalMetadataEvent;
import app.event.MediaRequestEvent;
import app.event.PlaylistItemEvent;
import app.event.RangeEvent;

import visitor.ExternalMetadataListener;
import visitor.PlayEvent;
import visitor.SeekEvent;

import exo.MessageFactory;

import playback.MediaProvider;

import provider.ProviderSource;

import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ExternalMetadataTracker implements ErrorType.PlayerBindable, PlayEvent, visitor.PlaylistItemEvent, SeekEvent {

    /**
     * Keys are the current item's ranges; setMetadata replaces the whole set, and the event
     * handlers then update the values for those keys.
     */
    public HashMap<ExternalMetadata, MetadataState> metadataStates = new HashMap<>();
    private final EventDispatcher<PlaybackEventType> playEvents;
    private final EventDispatcher<PlaylistEventType> playlistEvents;
    private final EventDispatcher<SeekEventType> seekEvents;
    /**
     * Set to false on each new playlist item and to true on play; decides whether a reached range
     * fires at once or waits as QUEUED.
     */
    private boolean playerStarted = false;
    /**
     * Messages created for the current item, kept so setMetadata can cancel them before the next
     * item's ranges are scheduled.
     */
    private ArrayList<PlayerMessage> pendingMessages = new ArrayList<>();
    private ProviderSource player;
    /**
     * Copy-on-write set, so listeners can be added or removed while an event is being delivered
     * without disturbing the delivery loop.
     */
    public Set<ExternalMetadataListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Passed as the source of each ExternalMetadataEvent; null until setPlayer is called.
     */
    private ErrorType adManager;

    /**
     * NOT_FIRED waits for the range's start, QUEUED is reached or seeked into but not yet
     * delivered, and FIRED is already delivered.
     */
    enum MetadataState {
        NOT_FIRED,
        QUEUED,
        FIRED
    }

    /**
     * Registers for play, playlist-item and seek events on the given dispatchers, so the tracker
     * receives them from the moment it is built.
     */
    public ExternalMetadataTracker(EventDispatcher<SeekEventType> seekEvents, EventDispatcher<PlaybackEventType> playEvents, EventDispatcher<PlaylistEventType> playlistEvents, ProviderSource provider) {
        this.playEvents = playEvents;
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.playEvents.addListener(PlaybackEventType.PLAY, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.seekEvents.addListener(SeekEventType.SEEK, this);
        this.player = provider;
    }

    /**
     * Creates one player message per tracked range, set at the range's start in milliseconds, that
     * calls onMetadataReached; no messages are created while the active provider has no message
     * factory.
     */
    private void scheduleMessages() {
        if(metadataStates != null) {
            for (ExternalMetadata metadata : metadataStates.keySet()) {
                if (((MediaProvider) player.getActiveProvider()).messageFactory != null) {
                    // The multiply applies before the cast, so fractional seconds are kept:
                    // 12.7 s schedules at 12700 ms.
                    PlayerMessage message = ((MessageFactory) ((MediaProvider) player.getActiveProvider()).messageFactory).createMessage((int) (metadata.getStartTime() * 1000), metadata, this::onMetadataReached);
                    pendingMessages.add(message);
                }
            }
        }
    }

    /**
     * Called when playback reaches a range's start. Before play it only records the range as
     * QUEUED for onPlay. After play it fires the range unless the range is already FIRED, so a
     * range is delivered at most once until a seek or a new item resets it.
     */
    private void onMetadataReached(ExternalMetadata metadata) {
        if(playerStarted) {
            if(metadataStates.get(metadata) != MetadataState.FIRED) {
                fireMetadata(metadata);
            }
        } else {
            metadataStates.put(metadata, MetadataState.QUEUED);
        }
    }

    private void fireMetadata(ExternalMetadata metadata) {
        metadata.getId();
        metadata.getStartTime();
        metadata.getEndTime();
        // The state is marked before listeners run, so a listener that causes the same range to be
        // reached again does not get it twice.
        metadataStates.put(metadata, MetadataState.FIRED);

        ExternalMetadataEvent externalMetadataEvent = new ExternalMetadataEvent(adManager, metadata);
        for (ExternalMetadataListener listener : listeners) {
            listener.onExternalMetadata(externalMetadataEvent);
        }
    }

    /**
     * Marks playback as started and schedules messages for the current ranges, then delivers every
     * range that an early message or a seek left QUEUED.
     */
    @Override
    public final void onPlay(MediaRequestEvent event) {
        playerStarted = true;

        scheduleMessages();

        // fireMetadata only changes the values of existing keys, so iterating the key set while
        // firing does not alter the map's structure.
        if(metadataStates != null) {
            for (ExternalMetadata metadata : metadataStates.keySet()) {
                if (metadataStates.get(metadata) == MetadataState.QUEUED) {
                    fireMetadata(metadata);
                }
            }
        }
    }

    /**
     * Resets every range, then queues each range whose interval, inclusive at both ends, contains
     * the seek target; queued ranges are delivered on the next play event. Example: with ranges
     * 10–20 and 30–40, a seek ending at 20 queues the first range and leaves the second NOT_FIRED.
     */
    @Override
    public final void onSeek(RangeEvent event) {
        for (ExternalMetadata metadata : metadataStates.keySet()) {
            metadataStates.put(metadata, MetadataState.NOT_FIRED);
        }

        for (ExternalMetadata metadata :metadataStates.keySet()) {
            double offset = event.getEnd();
            if (offset >= metadata.getStartTime() && offset <= metadata.getEndTime()) {
                metadataStates.put(metadata, MetadataState.QUEUED);
            }
        }
    }

    /**
     * Replaces the tracked ranges. It clears the states and cancels the previous item's messages
     * first, so none of those messages can fire for the new item. A null or empty list leaves
     * nothing tracked or scheduled.
     */
    public final void setMetadata(List<ExternalMetadata> list) {
        metadataStates.clear();
        for (PlayerMessage message : pendingMessages) {
            message.cancel();
        }
        pendingMessages.clear();

        if(list != null && list.size() > 0) {
            for (ExternalMetadata metadata : list) {
                metadataStates.put(metadata, MetadataState.NOT_FIRED);
            }
            scheduleMessages();
        }
    }

    /**
     * Each new item starts unplayed, so ranges reached before its first play are queued rather
     * than delivered.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        playerStarted = false;
        setMetadata(event.getItem().getExternalMetadata());
    }

    /**
     * Stores the object used as the source of every delivered event.
     */
    @Override
    public final void setPlayer(ErrorType adManager) {
        this.adManager = adManager;
    }
}
