/*
 * Holds the component map, timer and lifecycle owner for the controls, plus a lookup from each
 * component type to its view. The lookup is built once at construction from the container's
 * getters, and ComponentVisibility reads it together with shownComponents to decide what to show.
 */
package app.controls;

import androidx.lifecycle.LifecycleOwner;

import app.components.ComponentType;
import app.controls.timer.ControlsTimer;

import com.jwplayer.ui.views.ControlsContainerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ControlsViewModel {
    public final Map<ComponentType, app.player2.ControlsViewModel> modules;
    public final ControlsTimer timer;
    public final LifecycleOwner lifecycleOwner;

    /**
     * Not set by the constructor, so callers must assign it before any visibility update reads it.
     */
    public Set<ComponentType> shownComponents;

    /**
     * Package-private, so ComponentVisibility can fetch the view for a type without a getter.
     */
    final Map<ComponentType, ControlVisibility> viewsByType;

    public ControlsViewModel(ControlsContainerView controlsContainerView, Map<ComponentType, app.player2.ControlsViewModel> modules,
                             ControlsTimer timer, LifecycleOwner lifecycleOwner) {
        viewsByType = createViewMap(controlsContainerView);

        this.modules = modules;
        this.timer = timer;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Fills one entry per listed enum value; any value without a case gets no entry, and a lookup
     * for it returns null.
     */
    private static Map<ComponentType, ControlVisibility> createViewMap(
            ControlsContainerView controlsContainerView) {

        Map<ComponentType, ControlVisibility> viewMap = new HashMap<>();
        for (ComponentType type : ComponentType.values()) {
            switch (type) {
                case OVERLAY:
                    viewMap.put(type, controlsContainerView.getOverlayView());
                    break;
                case CONTROLBAR:
                    viewMap.put(type, controlsContainerView.getControlbarView());
                    break;
                case CENTER_CONTROLS:
                    viewMap.put(type, controlsContainerView.getCenterControlsView());
                    break;
                case NEXT_UP:
                    viewMap.put(type, controlsContainerView.getNextUpView());
                    break;
                case SIDE_SEEK:
                    viewMap.put(type, controlsContainerView.getSideSeekView());
                    break;
                case ERROR:
                    viewMap.put(type, controlsContainerView.getErrorView());
                    break;
                case PLAYLIST:
                    viewMap.put(type, controlsContainerView.getPlaylistView());
                    break;
                case SETTINGS_MENU:
                    viewMap.put(type, controlsContainerView.getMenuView());
                    break;
                case SETTINGS_QUALITY_SUBMENU:
                    // The four settings submenu views are reached through the menu view rather
                    // than the container.
                    viewMap.put(type, controlsContainerView.getMenuView().getQualitySubmenuView());
                    break;
                case SETTINGS_CAPTIONS_SUBMENU:
                    viewMap.put(type, controlsContainerView.getMenuView().getCaptionsSubmenuView());
                    break;
                case SETTINGS_PLAYBACK_SUBMENU:
                    viewMap.put(type, controlsContainerView.getMenuView().getPlaybackRatesSubmenuView());
                    break;
                case SETTINGS_AUDIOTRACKS_SUBMENU:
                    viewMap.put(type, controlsContainerView.getMenuView().getAudiotracksSubmenuView());
                    break;
                case PLAYER_CONTROLS_CONTAINER:
                    // The container itself stands for the whole controls area.
                    viewMap.put(type, controlsContainerView);
                    break;
                case CASTING_MENU:
                    viewMap.put(type, controlsContainerView.getCastingMenuView());
                    break;
                case CHAPTERS:
                    viewMap.put(type, controlsContainerView.getChaptersView());
                    break;
                case ADS_CONTROL:
                    // Last mapped case; it falls through to the empty default, which adds nothing
                    // more.
                    viewMap.put(type, controlsContainerView.getVastView());
                default:
            }
        }
        return viewMap;
    }
}
