/*
 * Decides when a "next up" prompt for the following item is visible and what title, description
 * and countdown it shows. onPlaylist supplies the playlist, onPlaylistItem sets the index of the
 * next item and registers for time updates, and onTime feeds duration and position into
 * updateNextUpVisibility, which compares the position with a threshold read from the config. The
 * next item comes from the playlist, or from related items delivered through onPlaylistChanged
 * once next up mode is on, which also happens when the playlist runs out. Ad breaks, seeks,
 * errors, inhibition and dismissal hide the prompt, and a dismissal holds until the next item
 * starts.
 */
package app.player2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.feed.RelatedController;

import app.event.ItemChangeEvent;
import app.event.AttributeChangeEvent;
import app.event.SetupErrorEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;
import app.event.RangeEvent;
import app.event.TimeRangeEvent;
import app.event.FlagEvent;

import d6.PlaylistUpdate;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.ErrorEvent;
import visitor.PlaylistChangeListener;
import visitor.SeekEvent;
import visitor.TimeEvent;
import visitor.ViewableEvent;

import player.bridge.PlayerController;

import app.events.AdEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.ViewabilityEventDispatcher;

import h6.PlaylistController;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.ViewabilityEventType;

import java.util.ArrayList;
import java.util.List;

import app.controls.Inhibitable;

import t3.PlaybackController;

public final class NextUpViewModel extends ControlsViewModel implements AdBreakEndEvent, AdBreakStartEvent, ErrorEvent,
                                                             visitor.PlaylistItemEvent, PlaylistChangeListener, SeekEvent,
                                                             TimeEvent, ViewableEvent, Inhibitable,
                                                             RelatedController.ItemObserver {


    private AdEventDispatcher adEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SeekEventDispatcher timeEvents;
    private ViewabilityEventDispatcher viewableEvents;
    private MutableLiveData<String> title;
    private MutableLiveData<String> description;
    private PlayerController controller;
    private PlaylistController playlistController;
    private RelatedController analytics;
    private PlaybackController nextUpHelper;
    private MutableLiveData<Integer> remainingLive;
    private PlaybackEventDispatcher errorEvents;

    /**
     * Null when the playlist has no further item and no related items exist;
     * updateNextUpVisibility does nothing while it is null.
     */
    @Nullable
    private PlaylistItem nextItem;
    /** Items delivered by the related controller **/
    private List<PlaylistItem> nextUpItems = new ArrayList<>();

    private List<PlaylistItem> playlist;

    /**
     * Both stay -1 until the first time update; a negative duration keeps the threshold from being
     * checked.
     */
    private double duration = -1;
    private double position = -1;
    /**
     * Whole seconds left, truncated from duration minus position; passed on with analytics calls
     * and to nextUpHelper.
     */
    private int remaining;
    private boolean isViewable = false;
    private boolean dismissed;
    /** Whether the next items come from the related controller rather than the playlist **/
    private boolean nextUpMode = false;

    /** Index of the next item **/
    private int currentIndex;
    /**
     * Percentage of the duration after which next up shows; 0 when unused.
     */
    private int nextUpDuration;
    /**
     * Seconds after which next up shows; counted back from the end when not positive.
     */
    private int nextUpOffset;
    /**
     * Set by onInhibited; while true the prompt stays hidden and time updates leave its visibility
     * alone.
     */
    private boolean inhibited;
    /**
     * True between ad break start and end; the threshold is still checked but the prompt cannot be
     * shown meanwhile.
     */
    private boolean inAdBreak;

    public NextUpViewModel(@NonNull ControlEventDispatcher eventDispatcher,
                           @NonNull PlaylistEventDispatcher playlistEvents,
                           @NonNull SeekEventDispatcher timeEvents,
                           @NonNull ViewabilityEventDispatcher viewableEvents,
                           AdEventDispatcher adEvents,
                           @NonNull PlayerController controller,
                           @NonNull PlaylistController playlistController,
                           @NonNull RelatedController analytics,
                           @NonNull PlaybackController nextUpHelper,
                           @NonNull PlaybackEventDispatcher errorEvents) {
        super(eventDispatcher);
        this.playlistEvents = playlistEvents;
        this.timeEvents = timeEvents;
        this.viewableEvents = viewableEvents;
        this.adEvents = adEvents;
        this.controller = controller;
        this.playlistController = playlistController;
        this.analytics = analytics;
        this.nextUpHelper = nextUpHelper;
        this.errorEvents = errorEvents;
        title = new MutableLiveData<>();
        description = new MutableLiveData<>();
        remainingLive = new MutableLiveData<>();
    }

    /**
     * Returns the next item as a one-element list, taken from the related items in next up mode
     * and from the playlist otherwise
     */
    private List<PlaylistItem> getCurrentNextUpItems() {
        if (nextUpMode) {
            // subList gives a one-element view, so currentIndex must be below the size of the list
            // in use.
            return nextUpItems.subList(currentIndex, currentIndex + 1);
        } else {
            return playlist.subList(currentIndex, currentIndex + 1);
        }
    }

    /**
     * Update NextUp title and description
     * @param nextItem the next playlist item
     */
    private void updateTitles(PlaylistItem nextItem) {
        // A null item clears both title and description.
        title.setValue(nextItem == null ? null : nextItem.j());
        description.setValue(nextItem != null ? nextItem.o() : null);
    }

    /**
     * Update the visibility of the NextUp view if the current time is past the scheduled time
     * @param currentTime current video time
     */
    private void updateNextUpVisibility(double currentTime) {
        // Nothing happens without a next item or after a dismissal.
        if (nextItem != null && !dismissed) {
            boolean isNextUp = false;
            if (!(duration < 0)) {
                // A percentage, when set, replaces the configured offset
                if (nextUpDuration != 0) {
                    // The cast applies to duration alone and the rest is integer math: duration
                    // 600.0 with 90 gives 600 * 90 / 100 = 540, and 95.7 with 50 gives 95 * 50 /
                    // 100 = 47. The result overwrites the configured offset.
                    nextUpOffset = (int) duration * nextUpDuration / 100;
                }

                // A positive offset counts from the start, so 540 shows from second 540; otherwise
                // it counts back from the end, so -10 with duration 600 shows from 590, and 0
                // shows only at the very end.
                if (nextUpOffset > 0) {
                    isNextUp = currentTime >= nextUpOffset;
                } else {
                    isNextUp = currentTime >= duration + nextUpOffset;
                }
            }

            // Example: duration 600 and time 599.5 give (int) 0.5 = 0, so the prompt is not shown
            // in the last second.
            remaining = (int) (duration - currentTime);
            // The visible flag is unboxed here, so it must already hold a value; the block runs
            // only when the wanted state differs from the shown one.
            if (!inhibited && isNextUp != getVisibleFlag().getValue()) {
                setVisibleIfChanged(isNextUp && remaining != 0 && !inAdBreak);

                // Showing is reported to analytics only for related items, with the next item
                // passed as a one-element list.
                if (isNextUp && nextUpMode) {
                    analytics.showFeed("time", "nextup", currentIndex, getCurrentNextUpItems(), isViewable, remaining);
                }
            }
        }
    }

    /**
     * Nulls every collaborator that subscribe, unsubscribe and most handlers dereference, so
     * release must come last.
     */
    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        timeEvents = null;
        viewableEvents = null;
        controller = null;
        playlistController = null;
        analytics = null;
        nextUpHelper = null;
        errorEvents = null;
        adEvents = null;
    }

    /**
     * Hides the nextup view and keeps it hidden.
     */
    public final void dismissNextUp() {
        // analytics.active is set true here and back to false by onPlaylistItem and subscribe.
        setVisibleIfChanged(false);
        // Stays dismissed until the next playlist item starts.
        dismissed = true;
        analytics.active = true;
    }

    /**
     * Plays the next item.
     */
    public final void playNextUp() {
        // Related items are played through nextUpHelper with the index and remaining seconds,
        // playlist items through playlistController at the same index; both paths report the click
        // first.
        if (nextUpMode && nextUpItems.size() > 0) {
            PlaylistItem nextUpItem = nextUpItems.get(currentIndex);
            analytics.reportFeedClick("nextup", currentIndex, getCurrentNextUpItems(), nextUpItem, isViewable);
            nextUpHelper.playItem(nextUpItem, currentIndex, remaining);
        } else {
            analytics.reportFeedClick("nextup", currentIndex, getCurrentNextUpItems(), playlist.get(currentIndex), isViewable);
            playlistController.playItemAt(currentIndex);
        }

        setVisibleIfChanged(false);
    }

    /*
     * Hides NextUp while inhibited
     */
    @Override
    public final void onInhibited(boolean inhibited) {
        this.inhibited = inhibited;
        if (inhibited) {
            this.setVisibleIfChanged(false);
        } else {
            // Re-evaluates with the last known position, which is -1 before any time update.
            updateNextUpVisibility(position);
        }
    }

    @Override
    public final void onItemChanged(d6.ItemChangeEvent event) {
        // Updates only the titles from the event's item; nextItem and the index stay as they are.
        updateTitles(event.item);
    }

    @Override
    public final void onPlaylistChanged(PlaylistUpdate playlistUpdate) {
        // Switches to related items even for an empty list, in which case the index and next item
        // are left unchanged; the delivered list itself is kept.
        nextUpMode = true;
        nextUpItems = playlistUpdate.items;
        if (nextUpItems.size() > 0) {
            currentIndex = 0;
            nextItem = nextUpItems.get(currentIndex);
        }
    }

    @Override
    public final void onTime(TimeRangeEvent event) {
        // The event's end and start are taken as duration and position.
        duration = event.getEnd();
        position = event.getStart();
        updateNextUpVisibility(event.getStart());
        // Same truncation as the remaining field, computed again locally for the countdown
        // LiveData.
        int remaining = (int) (duration - position);
        remainingLive.setValue(remaining);
        // Hides at zero seconds left, for example duration 600 and position 599.4.
        if (remaining == 0) {
            setVisibleIfChanged(false);
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Registering for TIME here rather than in subscribe means time updates arrive only once
        // an item has started; removing before adding keeps one registration across successive
        // items.
        analytics.active = false;
        timeEvents.removeListener(SeekEventType.TIME, this);
        timeEvents.addListener(SeekEventType.TIME, this);

        setVisibleIfChanged(false);
        // A new item ends any dismissal.
        dismissed = false;
        // Example: a three-item playlist and event index 2 give currentIndex 3, equal to the size,
        // so nextItem is null and related items, if any, take over at index 0. nextUpMode is not
        // cleared here; only onPlaylist and subscribe clear it.
        currentIndex = event.getIndex() + 1;
        nextItem = currentIndex == playlist.size() ? null : playlist.get(currentIndex);

        // After the playlist runs out, the first of the related items is taken.
        if (nextItem == null && nextUpItems.size() > 0) {
            // playlist is at last item, next playlist item is the item in nextUpItems
            nextUpMode = true;
            currentIndex = 0;
            nextItem = nextUpItems.get(currentIndex);
        }
        updateTitles(nextItem);
    }

    @Override
    public final void onPlaylist(PlaylistEvent event) {
        // A new playlist leaves next up mode; the list itself is kept, and onPlaylistItem reads
        // it, so this must arrive first.
        nextUpMode = false;
        playlist = event.getPlaylist();
    }

    @Override
    public final void onAdBreakStart(AttributeChangeEvent event) {
        // The flag keeps updateNextUpVisibility from showing the prompt until the break ends.
        inAdBreak = true;
        setVisibleIfChanged(false);
    }

    @Override
    public final void subscribe(PlayerConfig config) {
        super.subscribe(config);
        nextUpMode = false;
        analytics.active = false;
        // Registers with the related controller's observers; unsubscribe removes it again.
        analytics.observers.add(this);

        // The offset and the percentage are read from the config once per subscribe.
        nextUpOffset = config.h();
        nextUpDuration = config.i();

        playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        errorEvents.addListener(PlaybackEventType.ERROR, this);
        timeEvents.addListener(SeekEventType.SEEK, this);
        viewableEvents.addListener(ViewabilityEventType.VIEWABLE, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onAdBreakEnd(ItemChangeEvent event) {
        inAdBreak = false;
        // Re-checks with the last position so the prompt can appear right after the break if the
        // threshold has already passed.
        updateNextUpVisibility(position);
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        // Also removes the TIME listener that onPlaylistItem added.
        analytics.observers.remove(this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        timeEvents.removeListener(SeekEventType.SEEK, this);
        timeEvents.removeListener(SeekEventType.TIME, this);
        viewableEvents.removeListener(ViewabilityEventType.VIEWABLE, this);
        errorEvents.removeListener(PlaybackEventType.ERROR, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onError(SetupErrorEvent event) {
        // Unboxes the visible flag, so it must hold a value; hides only when currently shown.
        if (getVisibleFlag().getValue()) {
            setVisibleIfChanged(false);
        }
    }

    @Override
    public final void onSeek(RangeEvent event) {
        // Seeking hides without dismissing, so the next time update shows the prompt again if the
        // position is past the threshold.
        setVisibleIfChanged(false);
    }

    public final LiveData<Integer> getRemaining() {
        return remainingLive;
    }

    public final LiveData<String> getTitle() {
        return title;
    }

    public final LiveData<String> getDescription() {
        return description;
    }

    @Override
    public final void onViewable(FlagEvent event) {
        // Kept for the analytics calls in updateNextUpVisibility and playNextUp.
        this.isViewable = event.getActive();
    }

    public final boolean isNextUpMode() {
        return this.nextUpMode;
    }
}
