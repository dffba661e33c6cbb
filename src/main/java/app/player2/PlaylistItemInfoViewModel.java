/*
 * Shows an overlay for setup and playback errors: setup errors fill the title and index from the
 * event's text and index, playback errors fill them from message and code, and either makes it
 * visible. Each new playlist item hides it and resets the title to "" and the index to -1, the
 * same values subscribe sets. subscribe registers the three listeners, unsubscribe removes them,
 * and release, which drops the dispatchers, must come after both.
 */
package app.player2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.event.SetupErrorEvent;
import app.event.PlaylistItemEvent;

import visitor.ErrorEvent;

import app.events.ControlEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.SetupStateDispatcher;

import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SetupEventType;

public final class PlaylistItemInfoViewModel extends ControlsViewModel implements ErrorEvent, visitor.PlaylistItemEvent, visitor.SetupErrorEvent {
    private PlaylistEventDispatcher playlistEvents;
    private PlaybackEventDispatcher errorEvents;
    private SetupStateDispatcher setupEvents;

    private MutableLiveData<String> title;
    /**
     * Holds either a position index or an error code depending on which event set it, and -1 after
     * a reset.
     */
    private MutableLiveData<Integer> index;

    public PlaylistItemInfoViewModel(@NonNull SetupStateDispatcher setupEvents,
                                     @NonNull ControlEventDispatcher dispatcher,
                                     @NonNull PlaybackEventDispatcher errorEvents,
                                     @NonNull PlaylistEventDispatcher playlistEvents) {
        super(dispatcher);
        this.setupEvents = setupEvents;
        this.errorEvents = errorEvents;
        this.playlistEvents = playlistEvents;
        title = new MutableLiveData<>();
        index = new MutableLiveData<>();
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        errorEvents = null;
        setupEvents = null;
    }

    @Override
    public final void onSetupError(app.event.CaptionTextEvent event) {
        title.setValue(event.getText());
        index.setValue(event.getIndex());
        setVisibleIfChanged(true);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        setVisibleIfChanged(false);
        title.setValue("");
        // Same reset values as subscribe, so a new item clears any error shown.
        index.setValue(-1);
    }

    @Override
    public final void subscribe(PlayerConfig config) {
        super.subscribe(config);

        setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        errorEvents.addListener(PlaybackEventType.ERROR, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);

        title.setValue("");
        index.setValue(-1);
    }

    @Override
    public final void onError(SetupErrorEvent event) {
        title.setValue(event.getMessage());
        // Here index receives the error code rather than a position.
        index.setValue(event.getCode());
        setVisibleIfChanged(true);
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        errorEvents.removeListener(PlaybackEventType.ERROR, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @NonNull
    public final LiveData<Integer> getIndex() {
        return index;
    }

    @NonNull
    public final LiveData<String> getTitle() {
        return title;
    }
}
