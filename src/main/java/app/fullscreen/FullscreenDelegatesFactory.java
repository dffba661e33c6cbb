/*
 * Builds the fullscreen handler for a player view by combining three delegates: a system-UI
 * delegate bound to the dialog's decor view, an orientation delegate, and a scroll-position
 * delegate chosen by the kind of scrolling container that holds the view. The container kind comes
 * from walking the view's ancestors. A RecyclerView anywhere above takes precedence over a
 * ListView, and anything else falls back to the ScrollView delegate, which alone receives the
 * dispatcher given to the constructor.
 */
package app.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate;

import dispatch.UiDispatcher;
import fullscreenhandlers.DelegatingFullscreenHandler;
import reflection.ClassLookup;
import scrolldelegates.ListViewScrollDelegate;
import scrolldelegates.RecyclerViewScrollDelegate;
import scrolldelegates.ScrollPositionDelegate;
import scrolldelegates.ScrollViewScrollDelegate;

public final class FullscreenDelegatesFactory {
    private final BookmarksChange fullscreenHost;
    private final FirebaseAnalyticsRepository windowHost;
    private final FullscreenConfig config;
    private final UiDispatcher dispatcher;

    public FullscreenDelegatesFactory(
            BookmarksChange fullscreenHost,
            FirebaseAnalyticsRepository windowHost,
            FullscreenConfig config,
            UiDispatcher dispatcher
    ) {
            this.fullscreenHost = fullscreenHost;
            this.windowHost = windowHost;
            this.config = config;
            this.dispatcher = dispatcher;
    }


    // 2 = inside a RecyclerView, 1 = inside a ListView, 0 = any other container
    private static int getScrollContainerType(View containerView) {
        ViewParent parent = containerView.getParent();
        // The RecyclerView class is looked up under both the support-library and AndroidX names;
        // when neither is found, the RecyclerView walk is skipped and only ListView ancestors are
        // checked.
        Class recyclerViewClass = ClassLookup.findFirst("android.support.v7.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView");
        if (recyclerViewClass != null) {
            // The full ancestor chain is searched for a RecyclerView before any ListView is
            // considered, so a container inside a ListView that itself sits in a RecyclerView
            // yields 2, not 1.
            for(; parent != null; parent = parent.getParent()) {
                if (recyclerViewClass.isInstance(parent)) {
                    return 2;
                }
            }
        }

        for(parent = containerView.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ListView) {
                return 1;
            }
        }

        return 0;
    }

    public final DelegatingFullscreenHandler createFullscreenController(Activity context, Handler uiThreadHandler, Lifecycle lifecycle, View container, Dialog dialog) {
        // The dialog must be non-null and have a window, because its decor view is what the
        // system-UI delegate works on.
        SystemUiDelegate systemUiDelegate = new SystemUiDelegate(context, lifecycle, uiThreadHandler, dialog.getWindow().getDecorView());
        DeviceOrientationDelegate orientationDelegate = new DeviceOrientationDelegate(context, lifecycle, uiThreadHandler);
        int scrollType = getScrollContainerType(container);
        ScrollPositionDelegate scrollDelegate = null;
        switch(scrollType) {
            case 2:
                scrollDelegate = new RecyclerViewScrollDelegate(container, uiThreadHandler, dialog);
                break;
            case 1:
                scrollDelegate = new ListViewScrollDelegate(container, dialog);
                break;
            case 0:
            default:
                UiDispatcher uiDispatcher = this.dispatcher;
                scrollDelegate = new ScrollViewScrollDelegate(container, dialog, uiDispatcher);
        }

        return new DelegatingFullscreenHandler(scrollDelegate, orientationDelegate, systemUiDelegate);
    }
}
