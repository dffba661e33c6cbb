/*
 * Builds the player's control view models, stores each in the shared components map under a
 * ComponentType, and links them through small listener adapters. The constructor keeps its
 * dependencies and then runs createComponents, either at once on the main thread or by posting it
 * to mainHandler. The adapters look components up in the map only when they are called, so a
 * missing component gives a default LiveData or no action instead of an error. updateConfig clears
 * two auto-hide flags and then subscribes every registered component that is not exempt to a
 * PlayerConfig, also on the main thread. When creation is posted, the map stays empty until the
 * main looper runs it, so anything that reads components must run after that.
 */
package app.controls;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.actions.ActionListener;
import app.ads.timer.AdTimerFactory;
import app.api.PlayerApi;
import app.chapters.ChapterViewModel;
import app.chapters.menu.ChapterMenu;
import app.chapters.model.Chapter;
import app.component.sets.ComponentSets;
import app.component.sets.ControlsSettings;
import app.components.ComponentType;
import player.ErrorType;
import app.events.TimelineEventDispatcher;
import app.feed.RelatedController;
import app.player.sources.AdListener;
import app.player.sources.AudioSource;
import app.player.sources.CastListener;
import app.player.sources.CaptionsSource;
import app.player.sources.PlayerEventDispatcher;
import app.player.sources.SettingsSource;
import app.player.strings.PlayerStringProvider;
import app.playback2.ConnectionState;
import app.playback2.PlayerStateListener;
import app.player2.AdViewModel;
import app.player2.AdViewModel2;
import app.player2.AudioTrackMenu;
import app.player2.AutoHideControls;
import app.player2.CaptionsMenu;
import app.player2.CastMenu;
import app.player2.ControlsViewModel;
import app.player2.ControlsViewModel2;
import app.player2.ControlsViewModel3;
import app.player2.NextUpViewModel;
import app.player2.PlaybackControlsViewModel;
import app.player2.PlaybackSettingsViewModel;
import app.player2.PlayerViewModel;
import app.player2.PlayerViewModel2;
import app.player2.PlaylistItemInfoViewModel;
import app.player2.QualityMenu;
import app.player2.RelatedPlaylistViewModel;
import player.bridge.AdsConfig;
import player.bridge.PlayerStateHolder;
import player.events2.EventListeners;
import player.thumbnails.ThumbnailLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayerControlsManager {
    public final ActionListener actionListener;
    private final PlayerStringProvider context;
    private EventListeners fallbackConfig;
    private EventListeners uiConfig;
    private PlayerApi playerApi;
    private PlayerStateHolder playerModel;
    private final PlayerEventDispatcher eventDispatcher;
    private final RelatedController adsSource;
    /**
     * One view model per ComponentType; a second put for the same key replaces the first. The
     * listener adapters and togglePlaylist read this map at call time rather than holding their
     * own references.
     */
    public HashMap<ComponentType, ControlsViewModel> components = new HashMap<>();
    Handler mainHandler;
    private TimelineEventDispatcher mediaSource;
    private AdListener adListener;
    private CastListener castListener;
    private final SettingsSource settingsSource;
    private final AudioSource audioSource;
    private SessionManager sessionManager;
    private List<ErrorType.PlayerBindable> menuItems;
    private ChapterViewModel chapterSource;
    private PlayerStateListener castState;
    private ThumbnailLoader playlistSource2;
    private final CaptionsSource captionsSource;
    private MediaRouter mediaRouter;
    private ControlsAutoHide displayState;
    private final AdsConfig adsConfig;

    /**
     * The menuItems list passed in is kept as is, not copied, and createComponents appends the
     * control bar view model to it, so the caller's list changes.
     */
    public PlayerControlsManager(PlayerStringProvider context, PlayerStateListener castState, EventListeners uiConfig, EventListeners fallbackConfig, PlayerStateHolder playerModel, PlayerEventDispatcher eventDispatcher, Handler mainHandler, ControlsAutoHide displayState, ArrayList<ErrorType.PlayerBindable> menuItems, ThumbnailLoader playlistSource, MediaRouter mediaRouter, SessionManager sessionManager, TimelineEventDispatcher mediaSource, ChapterViewModel chapterSource, PlayerApi playerApi, SettingsSource settingsSource, AudioSource audioSource, ActionListener actionListener, CaptionsSource captionsSource, RelatedController adsSource, CastListener castListener, AdListener adListener, AdsConfig adsConfig) {
        this.context = context;
        this.castState = castState;
        this.uiConfig = uiConfig;
        this.fallbackConfig = fallbackConfig;
        this.playerModel = playerModel;
        this.eventDispatcher = eventDispatcher;
        this.playerApi = playerApi;
        this.mainHandler = mainHandler;
        this.displayState = displayState;
        this.menuItems = menuItems;
        this.sessionManager = sessionManager;
        this.mediaSource = mediaSource;
        this.chapterSource = chapterSource;
        this.settingsSource = settingsSource;
        this.audioSource = audioSource;
        this.actionListener = actionListener;
        this.captionsSource = captionsSource;
        this.playlistSource2 = playlistSource;
        this.mediaRouter = mediaRouter;
        this.adsSource = adsSource;
        this.castListener = castListener;
        this.adListener = adListener;
        this.adsConfig = adsConfig;
        // Components must be created on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.createComponents();
        } else {
            // Posting defers creation until the main looper runs the runnable; until then
            // components is empty and every lookup returns null.
            this.mainHandler.post(() -> this.createComponents());
        }
    }

    /**
     * Order matters: ad2 is built first because both the center controls and the control bar take
     * it, the four submenus come before the settings menu that takes them directly, and the
     * control bar comes before the playlist and cast menus whose Inhibitable lists contain it.
     */
    private void createComponents() {
        // Only the control bar view model receives these settings.
        ControlsSettings settings = new ControlsSettings();
        AdViewModel2 ad2 = new AdViewModel2(this.uiConfig.controlListeners, this.actionListener, this.uiConfig.playlistListeners, this.uiConfig.adaptiveListeners, this.uiConfig.qualityListeners);
        // AdViewModel2 is registered under PLAYER_CONTROLS_CONTAINER and also passed by reference
        // to two later view models.
        this.components.put(ComponentType.PLAYER_CONTROLS_CONTAINER, ad2);
        NextUpViewModel next = new NextUpViewModel(this.uiConfig.controlListeners, this.uiConfig.playlistListeners, this.uiConfig.seekListeners, this.uiConfig.volumeListeners, this.uiConfig.adaptiveListeners, this.playerModel, this.playerApi, this.adsSource, this.eventDispatcher, this.uiConfig.qualityListeners);
        this.components.put(ComponentType.NEXT_UP, next);
        AutoHideControls sideSeek = new AutoHideControls(this.eventDispatcher, this.displayState, this.uiConfig.controlListeners);
        this.components.put(ComponentType.SIDE_SEEK, sideSeek);
        this.components.put(ComponentType.ERROR, new PlaylistItemInfoViewModel(this.uiConfig.stateListeners, this.uiConfig.controlListeners, this.uiConfig.qualityListeners, this.uiConfig.playlistListeners));
        this.components.put(ComponentType.OVERLAY, new PlayerViewModel2(this.playerModel, this.uiConfig.qualityListeners, this.uiConfig.playlistListeners, this.uiConfig.stateListeners, this.uiConfig.controlListeners, this.uiConfig.adaptiveListeners, this.uiConfig.fullscreenListeners, this.uiConfig.castListeners));
        // Each method resolves CASTING_MENU when called, not when this object is built. The cast
        // menu is stored near the end of this method, so a call made before that point sees null
        // and takes the fallback branch.
        CastingListener castingListener = new CastingListener() {
            // Static helper so the posted lambda needs nothing but the captured view; a null view
            // is ignored.
            private static void showMenu(ControlsViewModel controlsView) {
                if (controlsView != null) {
                    controlsView.setVisibleIfChanged(Boolean.TRUE);
                }
            }

            @Override
            public final void showCastingMenu() {
                ControlsViewModel castingMenu = PlayerControlsManager.this.components.get(ComponentType.CASTING_MENU);
                // The lookup runs on the caller's thread and only the visibility change is posted,
                // so the menu shown is whichever one was registered when showCastingMenu was
                // called.
                PlayerControlsManager.this.mainHandler.post(() -> showMenu(castingMenu));
            }

            @Override
            public final LiveData<ConnectionState> getCastState() {
                // The value is cast to CastMenu; any other ControlsViewModel stored under this key
                // would throw ClassCastException here and in the methods below.
                CastMenu it = (CastMenu) PlayerControlsManager.this.components.get(ComponentType.CASTING_MENU);
                if (it != null) {
                    return it.getCastState();
                }
                // A new LiveData is made on each call, so an observer of this fallback never sees
                // later cast state, even after the cast menu is registered.
                return new MutableLiveData<>(ConnectionState.DISCONNECTED);
            }

            @Override
            public final LiveData<String> getCastDeviceName() {
                CastMenu it = (CastMenu) PlayerControlsManager.this.components.get(ComponentType.CASTING_MENU);
                if (it != null) {
                    return it.getCastDeviceName();
                }
                // With no cast menu the device name is an empty string rather than null.
                return new MutableLiveData<>("");
            }

            @Override
            public final void startCasting() {
                CastMenu it = (CastMenu) PlayerControlsManager.this.components.get(ComponentType.CASTING_MENU);
                // Without a registered cast menu, startCasting does nothing and reports nothing.
                if (it != null) {
                    it.startCasting();
                }
            }

            @Override
            public final LiveData<Boolean> isCasting() {
                CastMenu it = (CastMenu) PlayerControlsManager.this.components.get(ComponentType.CASTING_MENU);
                if (it != null) {
                    return it.isCasting();
                }
                return new MutableLiveData<>(Boolean.FALSE);
            }
        };
        // Both auto-hide parameters receive the same displayState, and castingListener gives these
        // controls access to the cast menu before it exists.
        PlaybackControlsViewModel ctrl = new PlaybackControlsViewModel(this.castState, this.playerModel, this.eventDispatcher, this.playerApi, this.uiConfig.stateListeners, this.uiConfig.controlListeners, this.uiConfig.qualityListeners, this.uiConfig.playlistListeners, this.uiConfig.seekListeners, this.uiConfig.adaptiveListeners, this.uiConfig.fullscreenListeners, this.uiConfig.castListeners, this.displayState, this.displayState, ad2, this.playerModel.stateMachine, castingListener);
        this.components.put(ComponentType.CENTER_CONTROLS, ctrl);
        // This list is built but never used
        new ArrayList<>().add(next);
        CaptionsMenu captionsMenu = new CaptionsMenu(this.uiConfig.captionListeners, this.uiConfig.playlistListeners, this.uiConfig.controlListeners, this.displayState, this.captionsSource);
        this.components.put(ComponentType.SETTINGS_CAPTIONS_SUBMENU, captionsMenu);
        QualityMenu qualityMenu = new QualityMenu(this.context, this.uiConfig.viewableListeners, this.uiConfig.playlistListeners, this.uiConfig.controlListeners, this.displayState, this.settingsSource);
        this.components.put(ComponentType.SETTINGS_QUALITY_SUBMENU, qualityMenu);
        AudioTrackMenu audioTrackMenu = new AudioTrackMenu(this.uiConfig.audioTrackListeners, this.uiConfig.playlistListeners, this.uiConfig.controlListeners, this.displayState, this.audioSource);
        this.components.put(ComponentType.SETTINGS_AUDIOTRACKS_SUBMENU, audioTrackMenu);
        PlaybackSettingsViewModel playbackSettingsViewModel = new PlaybackSettingsViewModel(this.playerModel, this.eventDispatcher, this.uiConfig.qualityListeners, this.uiConfig.playlistListeners, this.uiConfig.seekListeners, this.uiConfig.controlListeners, this.displayState);
        this.components.put(ComponentType.SETTINGS_PLAYBACK_SUBMENU, playbackSettingsViewModel);
        // This local shadows the menuItems field; it holds only the center controls and is given
        // to the settings menu as its Inhibitable list.
        List<Inhibitable> menuItems = new ArrayList<>();
        menuItems.add(ctrl);
        // The submenus are passed as direct references, not looked up from the map, so replacing a
        // submenu in components later does not affect this menu.
        ControlsViewModel3 settingsMenu = new ControlsViewModel3(this.uiConfig.controlListeners, this.uiConfig.playlistListeners, this.uiConfig.fullscreenListeners, qualityMenu, captionsMenu, audioTrackMenu, playbackSettingsViewModel, this.mainHandler, this.eventDispatcher, this.playerModel.stateMachine, menuItems, this.displayState);
        this.components.put(ComponentType.SETTINGS_MENU, settingsMenu);
        // Uses the same late lookup as castingListener, here keyed on SETTINGS_MENU; the
        // visibility-changing methods post their work to mainHandler.
        SettingsMenuListener settingsMenuListener = new SettingsMenuListener() {
            // Makes the menu visible first, then selects the playback submenu; the cast assumes
            // SETTINGS_MENU holds a ControlsViewModel3.
            private static void openPlaybackSubmenu(ControlsViewModel controlsView) {
                if (controlsView != null) {
                    controlsView.setVisibleIfChanged(Boolean.TRUE);
                    ((ControlsViewModel3) controlsView).showSubmenu(ComponentType.SETTINGS_PLAYBACK_SUBMENU);
                }
            }

            // Same steps as openPlaybackSubmenu, but selects the captions submenu.
            private static void openCaptionsSubmenu(ControlsViewModel controlsView) {
                if (controlsView != null) {
                    controlsView.setVisibleIfChanged(Boolean.TRUE);
                    ((ControlsViewModel3) controlsView).showSubmenu(ComponentType.SETTINGS_CAPTIONS_SUBMENU);
                }
            }

            @Override
            public final void setMenuVisible(boolean visible) {
                ControlsViewModel menu = PlayerControlsManager.this.components.get(ComponentType.SETTINGS_MENU);
                // The menu is looked up right away on the caller's thread, but the change is
                // applied later on the main thread.
                PlayerControlsManager.this.mainHandler.post(() -> applyVisibility(menu, visible));
            }

            @Override
            public final void showPlaybackMenu() {
                ControlsViewModel menu = PlayerControlsManager.this.components.get(ComponentType.SETTINGS_MENU);
                PlayerControlsManager.this.mainHandler.post(() -> openPlaybackSubmenu(menu));
            }

            @Override
            public final boolean isMenuVisible() {
                // Reads the flag right away on the caller's thread without posting, so a
                // setMenuVisible call that is still queued is not yet reflected.
                ControlsViewModel menuItem = PlayerControlsManager.this.components.get(ComponentType.SETTINGS_MENU);
                if (menuItem != null) {
                    // A LiveData that was never given a value returns null here, which falls
                    // through to false just as a missing menu does.
                    Boolean visibleFlag = (Boolean) menuItem.getVisibleFlag().getValue();
                    if (visibleFlag != null) {
                        return visibleFlag;
                    }
                }
                return false;
            }

            @Override
            public final void showCaptionsMenu() {
                ControlsViewModel menu = PlayerControlsManager.this.components.get(ComponentType.SETTINGS_MENU);
                PlayerControlsManager.this.mainHandler.post(() -> openCaptionsSubmenu(menu));
            }

            // Passes the boolean straight through, so setMenuVisible(false) hides the menu the
            // same way true shows it.
            private static void applyVisibility(ControlsViewModel controlsView, boolean visible) {
                if (controlsView != null) {
                    controlsView.setVisibleIfChanged(visible);
                }
            }
        };
        // Adapts togglePlaylist to the PlaylistToggle interface; PLAYLIST is resolved only when
        // the toggle fires, after it has been registered below.
        PlaylistToggle playlistToggle = () -> this.togglePlaylist();
        // Built here but stored under CHAPTERS only after chaptersListener exists; the listener
        // resolves the key lazily, so this order is allowed.
        ControlsViewModel2 chapterMenu = new ControlsViewModel2(this.uiConfig.controlListeners, this.uiConfig.fullscreenListeners, this.chapterSource, this.playlistSource2, this.eventDispatcher);
        ChaptersListener chaptersListener = new ChaptersListener() {
            @Override
            public final LiveData<String> getChapterTitle() {
                ComponentType chaptersKey = ComponentType.CHAPTERS;
                // containsKey plus get gives the same result as a plain get on this HashMap,
                // because null values are never stored; the cast expects ChapterMenu under
                // CHAPTERS.
                ChapterMenu chapterMenu = (ChapterMenu) (PlayerControlsManager.this.components.containsKey(chaptersKey) ? (ControlsViewModel) PlayerControlsManager.this.components.get(chaptersKey) : null);
                if (chapterMenu != null) {
                    return chapterMenu.getChapterTitle();
                }
                return new MutableLiveData<>("");
            }

            @Override
            public final LiveData<Boolean> getChaptersEnabled() {
                ComponentType chaptersKey = ComponentType.CHAPTERS;
                ChapterMenu chapterMenu = (ChapterMenu) (PlayerControlsManager.this.components.containsKey(chaptersKey) ? (ControlsViewModel) PlayerControlsManager.this.components.get(chaptersKey) : null);
                if (chapterMenu != null) {
                    return chapterMenu.getChaptersEnabled();
                }
                // Reports chapters as disabled when no chapter view model is registered.
                return new MutableLiveData<>(Boolean.FALSE);
            }

            @Override
            public final void openChapters() {
                ComponentType chaptersKey = ComponentType.CHAPTERS;
                ChapterMenu chapterMenu = (ChapterMenu) (PlayerControlsManager.this.components.containsKey(chaptersKey) ? (ControlsViewModel) PlayerControlsManager.this.components.get(chaptersKey) : null);
                if (chapterMenu != null) {
                    chapterMenu.openChapters();
                }
            }

            @Override
            public final LiveData<List<Chapter>> getChapters() {
                ComponentType chaptersKey = ComponentType.CHAPTERS;
                ChapterMenu chapterMenu = (ChapterMenu) (PlayerControlsManager.this.components.containsKey(chaptersKey) ? (ControlsViewModel) PlayerControlsManager.this.components.get(chaptersKey) : null);
                if (chapterMenu != null) {
                    return chapterMenu.getChapters();
                }
                // This fallback has no value set, so getValue returns null rather than an empty
                // list.
                return new MutableLiveData<>();
            }
        };
        this.components.put(ComponentType.CHAPTERS, chapterMenu);
        // The control bar receives all three adapters and playlistToggle, plus direct references
        // to the settings menu, ad2 and the shared displayState.
        PlayerViewModel playerCtrl = new PlayerViewModel(this.mainHandler, this.castState, this.playerModel, this.eventDispatcher, this.playerApi, this.adsSource, this.uiConfig.stateListeners, this.uiConfig.qualityListeners, this.uiConfig.playlistListeners, this.uiConfig.muteListeners, this.uiConfig.fullscreenListeners, this.uiConfig.seekListeners, this.uiConfig.captionListeners, this.uiConfig.bufferListeners, this.uiConfig.controlListeners, this.actionListener, this.uiConfig.adaptiveListeners, playlistToggle, settingsMenuListener, settingsMenu, this.displayState, this.displayState, this.playlistSource2, ad2, this.mediaSource, chaptersListener, this.captionsSource, settings);
        // Appends to the list supplied by the caller, which is how that caller gets hold of the
        // control bar.
        this.menuItems.add(playerCtrl);
        this.components.put(ComponentType.CONTROLBAR, playerCtrl);
        // These three Inhibitables are given to the related-playlist view model.
        List<Inhibitable> menuItems2 = new ArrayList<>();
        menuItems2.add(playerCtrl);
        menuItems2.add(ctrl);
        menuItems2.add(next);
        this.components.put(ComponentType.PLAYLIST, new RelatedPlaylistViewModel(this.context, this.uiConfig.controlListeners, this.uiConfig.playlistListeners, this.uiConfig.volumeListeners, this.uiConfig.qualityListeners, this.uiConfig.fullscreenListeners, this.playerModel, this.playerApi, this.playerModel.stateMachine, menuItems2, this.adsSource, this.eventDispatcher));
        // The cast menu gets only the control bar and center controls, without the next-up view
        // model.
        List<Inhibitable> menuItems3 = new ArrayList<>();
        menuItems3.add(playerCtrl);
        menuItems3.add(ctrl);
        CastMenu castMenu = new CastMenu(this.uiConfig.controlListeners, this.eventDispatcher, this.playerModel.stateMachine, menuItems3, this.displayState, this.mediaRouter, this.sessionManager, this.uiConfig.qualityListeners, this.adsConfig);
        this.components.put(ComponentType.CASTING_MENU, castMenu);
        // The ads view model is built with a new AdTimerFactory each time createComponents runs;
        // controlListeners fills two of its parameters.
        this.components.put(ComponentType.ADS_CONTROL, new AdViewModel(this.context, this.uiConfig.controlListeners, this.uiConfig.adaptiveListeners, this.uiConfig.fullscreenListeners, this.uiConfig.controlListeners, this.castListener, this.adListener, this.playerModel, this.displayState, new AdTimerFactory()));
    }

    /**
     * Walks ComponentType.values() in enum declaration order, not map order, so components
     * subscribe in the order of the enum. Keys in ComponentSets.exempt and keys with no registered
     * component are skipped.
     */
    private void applyConfig(PlayerConfig config) {
        for (ComponentType key : ComponentType.values()) {
            if (!ComponentSets.exempt.contains(key)) {
                ControlsViewModel controlsView = this.components.get(key);
                if (controlsView != null) {
                    controlsView.subscribe(config);
                }
            }
        }
    }

    /**
     * Flips the playlist's current visibility and returns the new state. For example, a stored
     * value of true becomes false, stopCountdown("interaction") is called and false is returned;
     * false becomes true and starts the overlay. With no playlist, or a visibility that was never
     * set, nothing changes and false is returned.
     */
    private boolean togglePlaylist() {
        RelatedPlaylistViewModel playlistCtrl = (RelatedPlaylistViewModel) this.components.get(ComponentType.PLAYLIST);
        if (playlistCtrl != null) {
            Boolean playlistVisibility = (Boolean) playlistCtrl.getVisibleFlag().getValue();
            if (playlistVisibility != null) {
                boolean isVisible = !playlistVisibility;
                playlistCtrl.setVisibleIfChanged(isVisible);
                if (isVisible) {
                    playlistCtrl.startOverlay("interaction", "interaction");
                } else {
                    playlistCtrl.stopCountdown("interaction");
                }
                return isVisible;
            }
        }
        return false;
    }

    public final void updateConfig(PlayerConfig config) {
        // paused and hovered are cleared right away on the calling thread, even when applyConfig
        // itself is posted, so these flags change before any component sees the new config.
        ControlsAutoHide controlsAutoHide = this.displayState;
        controlsAutoHide.paused = false;
        controlsAutoHide.hovered = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyConfig(config);
        } else {
            this.mainHandler.post(() -> applyConfig(config));
        }
    }

    /**
     * Implemented by the anonymous adapter in createComponents and handed to the control bar, so
     * it can drive the settings menu without holding the menu directly.
     */
    public interface SettingsMenuListener {
        void setMenuVisible(boolean visible);

        void showPlaybackMenu();

        boolean isMenuVisible();

        void showCaptionsMenu();
    }

    /**
     * Implemented over the CHAPTERS component; each method gives a default LiveData or does
     * nothing when that component is missing.
     */
    public interface ChaptersListener {
        void openChapters();

        LiveData<List<Chapter>> getChapters();

        LiveData<String> getChapterTitle();

        LiveData<Boolean> getChaptersEnabled();
    }

    /**
     * Its only implementation in this class delegates to togglePlaylist and returns the playlist's
     * new visibility.
     */
    public interface PlaylistToggle {
        boolean togglePlaylistState();
    }

    /**
     * Implemented over the CASTING_MENU component and given to both the center controls and the
     * control bar.
     */
    public interface CastingListener {
        LiveData<Boolean> isCasting();

        void showCastingMenu();

        LiveData<String> getCastDeviceName();

        LiveData<ConnectionState> getCastState();

        void startCasting();
    }
}
