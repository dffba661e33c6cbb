/*
 * Adds fullscreen tracking, chapter data, thumbnails and seeking on top of ControlsViewModel. Each
 * visibility change also updates fullscreenLive, while FULLSCREEN events from the dispatcher land
 * in fullscreenState, which getFullscreenLive returns. The chapter list, title and loading state
 * come straight from the ChapterViewModel's LiveData. subscribe attaches the fullscreen listener
 * and unsubscribe detaches it, which must happen before release nulls the dispatcher.
 */
package app.player2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.chapters.ChapterViewModel;

import app.event.EnabledEvent;

import app.events.ControlEventDispatcher;
import app.events.FullscreenEventDispatcher;

import player.events.FullscreenEventType;

import player.thumbnails.ThumbnailLoader;

import app.player.sources.PlayerEventDispatcher;

import visitor.FullscreenEvent;

import app.chapters.model.Chapter;

import p4.ControlsActions;

import java.util.List;

public final class ControlsViewModel2 extends ControlsViewModel implements FullscreenEvent, ControlsActions {
    /**
     * Follows control visibility, set by both visibility setters; it is separate from
     * fullscreenState.
     */
    public MutableLiveData<Boolean> fullscreenLive;
    private MutableLiveData<Boolean> fullscreenState;
    private FullscreenEventDispatcher fullscreenEvents;
    private ChapterViewModel streamState;
    private ThumbnailLoader thumbnailLoader;
    private final PlayerEventDispatcher playerHelper;

    public ControlsViewModel2(@NonNull ControlEventDispatcher eventDispatcher, FullscreenEventDispatcher fullscreenEventDispatcher, ChapterViewModel chapterViewModel, ThumbnailLoader thumbnailLoader, PlayerEventDispatcher playerHelper) {
        super(eventDispatcher);
        fullscreenState = new MutableLiveData<>(false);
        fullscreenLive = new MutableLiveData<>(false);
        fullscreenEvents = fullscreenEventDispatcher;
        streamState = chapterViewModel;
        this.thumbnailLoader = thumbnailLoader;
        this.playerHelper = playerHelper;
    }

    @Override // app.player2.ControlsViewModel
    public final void release() {
        super.release();
        fullscreenEvents = null;
        thumbnailLoader = null;
    }

    @Override
    public final LiveData<List<Chapter>> getItems() {
        return streamState.chapters;
    }

    @Override // app.player2.ControlsViewModel
    public final void setVisibleIfChanged(Boolean bool) {
        boolean z;
        if (bool == null) {
            z = false;
        } else {
            z = bool.booleanValue();
        }
        Boolean value2 = visibility.getValue();
        if (value2 != null ? !value2.booleanValue() : false) {
            fullscreenLive.setValue(Boolean.FALSE);
        } else {
            fullscreenLive.setValue(z);
        }
        super.setVisibleIfChanged(bool);
    }

    public final void toggleFullscreen() {
        setVisibleIfChanged(Boolean.FALSE);
        playerHelper.exitFullscreen();
    }

    @Override
    public final LiveData<Boolean> getLoadingState() {
        return streamState.hasChapters;
    }

    @Override
    public final LiveData<String> getTitle() {
        return streamState.chapterTitle;
    }

    @Override
    public final void showControls() {
        setVisibleIfChanged(Boolean.TRUE);
        playerHelper.enterFullscreen();
    }

    @Override // app.player2.ControlsViewModel
    public final void subscribe(PlayerConfig playerConfig) {
        super.subscribe(playerConfig);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override // app.player2.ControlsViewModel
    public final void setVisibility(Boolean bool) {
        boolean z;
        Boolean value2 = (Boolean) getVisibleFlag().getValue();
        if (value2 == null) {
            z = false;
        } else {
            z = value2.booleanValue();
        }
        if (bool != null ? !bool.booleanValue() : false) {
            fullscreenLive.setValue(Boolean.FALSE);
        } else {
            fullscreenLive.setValue(z);
        }
        super.setVisibility(bool);
    }

    @Override // app.player2.ControlsViewModel
    public final void unsubscribe() {
        super.unsubscribe();
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override // e4.FullscreenEvent
    public final void onFullscreen(EnabledEvent enabledEvent) {
        fullscreenState.setValue(enabledEvent.getEnabled());
    }

    /**
     * Gets the thumbnail at the chapter's start time. release nulls thumbnailLoader, so this must
     * not run after it.
     */
    public final Bitmap loadThumbnail(Chapter chapter) {
        return thumbnailLoader.getThumbnail(chapter.getStart());
    }

    public final LiveData<Boolean> getFullscreenLive() {
        return fullscreenState;
    }

    /**
     * Seeks to the chapter's start, the same time that loadThumbnail uses.
     */
    public final void seekTo(Chapter chapter) {
        playerHelper.seek(chapter.getStart());
    }
}
