/*
 * Schedules and cancels a delayed hide of registered listeners in response to playback, playlist,
 * ad, cast and accessibility events. Each event updates shared flags and then either shows
 * listeners at once or reposts the single hideRunnable on the handler. When that runnable fires,
 * hideControls rechecks active, hovered, dragging and toggled, so a timer posted before the state
 * changed hides nothing. Listeners are filtered by type: AdViewModel instances are left out of
 * most show calls, and PlayerViewModel instances stay visible while paused. The constructor
 * registers with every dispatcher and the accessibility manager, and onDestroy removes each of
 * those registrations.
 */
package app.controls;

import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import app.event.AttributeChangeEvent;
import app.event.ConfigEvent;
import app.event.FirstFrameEvent;
import app.event.ItemChangeEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;
import app.event.SetupErrorEvent;
import app.event.ToggleEvent;

import visitor.AdBreakEndEvent;
import visitor.AdBreakStartEvent;
import visitor.CastEvent;
import visitor.ErrorEvent;
import visitor.IdleEvent;
import visitor.PauseEvent;
import visitor.PlayEvent;
import visitor.PlaylistCompleteEvent;

import app.events.AdEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;

import com.jwplayer.lifecycle.LifecycleEvent;
import com.jwplayer.lifecycle.OnDestroyObserver;

import app.player2.AdViewModel;
import app.player2.PlayerViewModel;

import player.events.AdEventType;
import player.events.CastEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

import ads.config.AdProvider;

import java.util.ArrayList;
import java.util.List;

public final class ControlsAutoHide implements AccessibilityManager.AccessibilityStateChangeListener, OnDestroyObserver, AdBreakEndEvent, AdBreakStartEvent, CastEvent, ErrorEvent, AuthorTimestampController, IdleEvent, PauseEvent, PlayEvent, PlaylistCompleteEvent {
    /**
     * Static, so all instances share it; on Android Q and later each constructor replaces it with
     * the accessibility-recommended timeout, feeding in the current value as the base.
     */
    private static int baseTimeout = 5000;
    /**
     * Delay in milliseconds for every hide this class posts; onAccessibilityStateChanged switches
     * it between baseTimeout and 2000.
     */
    private static int hideDelay = 2000;

    /**
     * Set by cast events; while true, hideControls does nothing, and the pause, idle, error and
     * playlist-complete handlers show listeners.
     */
    public boolean toggled = false;

    /**
     * True only between a VAST ad break start and the next play or break end; it decides which
     * listeners a hover shows.
     */
    private boolean vastActive;

    public boolean dragging = false;

    /**
     * Gate for hideControls: true during playback and ad breaks, false after pause, idle, error or
     * playlist completion.
     */
    boolean active;

    /**
     * Set through setKeepVisible; while true, hideControls skips PlayerViewModel listeners.
     */
    public boolean paused;

    public Handler handler;

    /**
     * The one pending hide; every scheduling path removes it before posting a new one, so at most
     * one runnable from this field is queued.
     */
    public Runnable hideRunnable;

    public boolean hovered;

    public boolean controlBarHovered;

    /**
     * True during an IMA or IMA_DAI ad break; it makes updateVisibility take the hide-scheduling
     * branch even when hovered.
     */
    boolean imaActive = false;

    public List<AutoHideListener> listeners = new ArrayList<>();

    private PlaybackEventDispatcher playbackDispatcher;

    private PlaylistEventDispatcher playlistDispatcher;

    private AdEventDispatcher adDispatcher;

    private CastEventDispatcher castDispatcher;

    @NonNull
    private AccessibilityManager accessibilityManager;

    public ControlsAutoHide(@NonNull LifecycleEventDispatcher lifecycleEventDispatcher,
                            @NonNull Handler handler,
                            @NonNull PlaybackEventDispatcher playbackEventDispatcher,
                            @NonNull PlaylistEventDispatcher playlistEventDispatcher,
                            @NonNull AdEventDispatcher adEventDispatcher,
                            @NonNull CastEventDispatcher castEventDispatcher,
                            @NonNull AccessibilityManager accessibilityManager) {
        this.handler = handler;
        this.playbackDispatcher = playbackEventDispatcher;
        this.playlistDispatcher = playlistEventDispatcher;
        this.adDispatcher = adEventDispatcher;
        this.castDispatcher = castEventDispatcher;
        this.accessibilityManager = accessibilityManager;

        // getRecommendedTimeoutMillis exists only from API 29; older versions keep the current
        // baseTimeout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            baseTimeout = accessibilityManager.getRecommendedTimeoutMillis(
                    baseTimeout,
                    AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_CONTROLS
            );
        }

        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        // Called once here so hideDelay matches the accessibility state before any change callback
        // arrives.
        onAccessibilityStateChanged(this.accessibilityManager.isEnabled());

        this.accessibilityManager.addAccessibilityStateChangeListener(this);
        playbackDispatcher.addListener(PlaybackEventType.PLAY, this);
        playbackDispatcher.addListener(PlaybackEventType.ERROR, this);
        playbackDispatcher.addListener(PlaybackEventType.PAUSE, this);
        playbackDispatcher.addListener(PlaybackEventType.IDLE, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        adDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        this.castDispatcher.addListener(CastEventType.CAST, this);
    }

    /**
     * Runs from the posted runnable; with active true and hovered, dragging and toggled all false,
     * every listener is hidden, except PlayerViewModel ones while paused.
     */
    public void hideControls() {
        if (active && !hovered && !dragging && !toggled) {
            for (AutoHideListener listener : listeners) {
                if (paused && listener instanceof PlayerViewModel) {
                    continue;
                }
                listener.hide();
            }
        }
    }

    /**
     * Clearing active makes any pending hide do nothing; non-ad listeners are shown only when
     * paused or cast-toggled.
     */
    @Override
    public final void onPause(MediaConfigEvent mediaConfigEvent) {
        active = false;
        if (paused || toggled) {
            for (AutoHideListener listener : listeners) {
                if (listener instanceof AdViewModel) {
                    continue;
                }
                listener.show();
            }
        }
    }

    /**
     * Playback counts as active, ends any VAST state, and starts a fresh hide countdown.
     */
    @Override
    public final void onPlay(MediaRequestEvent mediaRequestEvent) {
        active = true;
        vastActive = false;
        restartTimer();
    }

    /**
     * Only removes the pending runnable; the reference is kept, so a later scheduling call removes
     * it again harmlessly.
     */
    @Override
    public final void cancelTimer() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public final void setHovered(boolean hovered) {
        this.hovered = hovered;
        updateVisibility(hovered);
    }

    /**
     * Hover shows listeners at once, but during an IMA break it behaves like hover-out: for
     * example, hovered true with imaActive true only posts a hide after hideDelay.
     */
    public final void updateVisibility(boolean hovered) {
        if (hovered && !imaActive) {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            // During a VAST break only AdViewModel listeners are shown; otherwise every listener
            // except AdViewModel ones is.
            if (vastActive) {
                for (AutoHideListener listener : listeners) {
                    if (listener instanceof AdViewModel)
                        listener.show();
                }
            } else {
                for (AutoHideListener listener : listeners) {
                    if (!(listener instanceof AdViewModel))
                        listener.show();
                }
            }
        } else {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            hideRunnable = () -> hideControls();
            handler.postDelayed(hideRunnable, (long) hideDelay);
        }
    }

    /**
     * Keeping visible shows listeners without touching the timer; releasing it posts a hide after
     * hideDelay.
     */
    public final void setKeepVisible(boolean paused) {
        this.paused = paused;
        if (paused) {
            for (AutoHideListener listener : listeners) {
                // With toggled false, only PlayerViewModel listeners that are not AdViewModel are
                // shown; with toggled true, every listener except AdViewModel ones is shown.
                boolean shouldHide = (!(listener instanceof PlayerViewModel) && !toggled) || listener instanceof AdViewModel;
                if (shouldHide) {
                    continue;
                }
                listener.show();
            }
        } else {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            hideRunnable = () -> hideControls();
            handler.postDelayed(hideRunnable, (long) hideDelay);
        }
    }

    /**
     * Undoes each registration made in the constructor, in the same order.
     */
    @Override
    public final void onDestroy() {
        playbackDispatcher.removeListener(PlaybackEventType.PLAY, this);
        playbackDispatcher.removeListener(PlaybackEventType.ERROR, this);
        playbackDispatcher.removeListener(PlaybackEventType.PAUSE, this);
        playbackDispatcher.removeListener(PlaybackEventType.IDLE, this);
        playlistDispatcher.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        adDispatcher.removeListener(AdEventType.AD_BREAK_START, this);
        adDispatcher.removeListener(AdEventType.AD_BREAK_END, this);
        castDispatcher.removeListener(CastEventType.CAST, this);
        accessibilityManager.removeAccessibilityStateChangeListener(this);
    }

    /**
     * Like onPause, but it also clears the VAST state, since no ad break continues past the
     * playlist end.
     */
    @Override
    public final void onPlaylistComplete(FirstFrameEvent firstFrameEvent) {
        active = false;
        vastActive = false;
        if (paused || toggled) {
            for (AutoHideListener listener : listeners) {
                if (listener instanceof AdViewModel) {
                    continue;
                }
                listener.show();
            }
        }
    }

    /**
     * Hides every listener, ad ones included, without checking hovered, dragging or toggled; the
     * provider decides which hover branch applies until the break ends.
     */
    @Override
    public final void onAdBreakStart(AttributeChangeEvent attributeChangeEvent) {
        active = true;
        vastActive = attributeChangeEvent.getDetail() == AdProvider.VAST;
        imaActive = attributeChangeEvent.getDetail() == AdProvider.IMA || attributeChangeEvent.getDetail() == AdProvider.IMA_DAI;
        for (AutoHideListener listener : listeners) {
            listener.hide();
        }
    }

    /**
     * The new delay affects only hides posted afterwards; a runnable already queued keeps its old
     * delay.
     */
    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        if (enabled) {
            hideDelay = baseTimeout;
        } else {
            hideDelay = 2000;
        }
    }

    @Override
    public final void onCast(ToggleEvent toggle) {
        // The assignment stores the cast state and tests it at once; enabling shows non-ad
        // listeners, and disabling restarts the hide countdown.
        if (toggled = toggle.getEnabled()) {
            for (AutoHideListener listener : listeners) {
                if (listener instanceof AdViewModel) {
                    continue;
                }
                listener.show();
            }
        } else {
            restartTimer();
        }
    }

    /**
     * Shows every non-ad listener after the break, and only then clears imaActive, so hover
     * behaviour returns to normal for later events.
     */
    @Override
    public final void onAdBreakEnd(ItemChangeEvent itemChangeEvent) {
        active = true;
        vastActive = false;

        for (AutoHideListener listener : listeners) {
            if (listener instanceof AdViewModel) {
                continue;
            }
            listener.show();
        }
        imaActive = false;
    }

    /**
     * Same handling as onPause: inactive, with non-ad listeners shown only when paused or toggled.
     */
    @Override
    public final void onError(SetupErrorEvent setupErrorEvent) {
        active = false;
        if (paused || toggled) {
            for (AutoHideListener listener : listeners) {
                if (listener instanceof AdViewModel) {
                    continue;
                }
                listener.show();
            }
        }
    }

    @Override
    public final void onIdle(ConfigEvent configEvent) {
        active = false;
        if (paused || toggled) {
            for (AutoHideListener listener : listeners) {
                // Parsed as toggled || (not PlayerViewModel and not AdViewModel): when
                // cast-toggled every listener is shown, otherwise only listeners of neither type.
                if ((toggled || !(listener instanceof PlayerViewModel) && !(listener instanceof AdViewModel))) {
                    listener.show();
                }
            }
        }
    }

    /**
     * Same body as restartTimer; it exists as the public entry point from the implemented timer
     * contract.
     */
    @Override
    public final void startTimer() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = () -> hideControls();
        handler.postDelayed(hideRunnable, (long) hideDelay);
    }

    /**
     * Internal path used by play and cast-off events to replace any pending hide with a fresh one.
     */
    private void restartTimer() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = () -> hideControls();
        handler.postDelayed(hideRunnable, (long) hideDelay);
    }

    /**
     * Receivers of the show and hide calls; their concrete type decides which events reach them.
     */
    public interface AutoHideListener {
        void hide();

        void show();
    }
}
