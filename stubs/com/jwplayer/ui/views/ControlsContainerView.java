// Stands for JW Player's com.jwplayer.ui.views.ControlsContainerView (SDK not served); only what the callers use.
package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

import app.controls.ControlVisibility;
import app.controls.ControlsViewModel;

public class ControlsContainerView extends FrameLayout implements ControlVisibility {
    public static class Part extends FrameLayout implements ControlVisibility {
        public ControlsViewModel viewModel;

        public Part(Context context) {
            super(context);
        }

        @Override
        public void show() {
            setVisibility(VISIBLE);
        }

        @Override
        public void showFor(ControlsViewModel controlsViewModel) {
            viewModel = controlsViewModel;
            setVisibility(VISIBLE);
        }

        @Override
        public boolean isHidden() {
            return getVisibility() != VISIBLE;
        }
    }

    public static class MenuView extends Part {
        private final Part quality, captions, rates, audio;

        public MenuView(Context context) {
            super(context);
            quality = new Part(context);
            captions = new Part(context);
            rates = new Part(context);
            audio = new Part(context);
        }

        public Part getQualitySubmenuView() { return quality; }
        public Part getCaptionsSubmenuView() { return captions; }
        public Part getPlaybackRatesSubmenuView() { return rates; }
        public Part getAudiotracksSubmenuView() { return audio; }
    }

    private final Part overlay, controlbar, centerControls, nextUp, sideSeek, error, playlist, casting, chapters, vast;
    private final MenuView menu;
    public ControlsViewModel viewModel;

    /**
     * Each sub-view is created but none is added as a child, so they are never laid out or drawn;
     * JW Player's container inflates them into its layout as children.
     */
    public ControlsContainerView(Context context) {
        super(context);
        overlay = new Part(context);
        controlbar = new Part(context);
        centerControls = new Part(context);
        nextUp = new Part(context);
        sideSeek = new Part(context);
        error = new Part(context);
        playlist = new Part(context);
        casting = new Part(context);
        chapters = new Part(context);
        vast = new Part(context);
        menu = new MenuView(context);
    }

    public Part getOverlayView() { return overlay; }
    public Part getControlbarView() { return controlbar; }
    public Part getCenterControlsView() { return centerControls; }
    public Part getNextUpView() { return nextUp; }
    public Part getSideSeekView() { return sideSeek; }
    public Part getErrorView() { return error; }
    public Part getPlaylistView() { return playlist; }
    public MenuView getMenuView() { return menu; }
    public Part getCastingMenuView() { return casting; }
    public Part getChaptersView() { return chapters; }
    public Part getVastView() { return vast; }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showFor(ControlsViewModel controlsViewModel) {
        viewModel = controlsViewModel;
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }
}
