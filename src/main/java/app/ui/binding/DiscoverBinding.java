/*
 * Binds a CoordinatorLayout root to its app bar, list and toolbar children. bind looks up each
 * child by id in a fixed order and stops at the first one that is missing, throwing with that id's
 * resource name. When every child is found, it wraps the toolbar view in a SimpleViewBinding and
 * returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ids.IdIds;

public final class DiscoverBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * The same object as root, because bind passes the cast rootView for both.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView discoverList;

    @NonNull
    public final SimpleViewBinding toolbarBinding;

    private DiscoverBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull RecyclerView discoverList,
            @NonNull SimpleViewBinding toolbarBinding
    ) {
        this.root = root;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.discoverList = discoverList;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public static DiscoverBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so a failed check leaves it pointing at the
        // missing view. For example, a null rvDiscover makes the error name rvDiscover.
        int id = IdIds.appbar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            // The cast happens only after the app bar is found. It throws ClassCastException if
            // rootView is not a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = IdIds.rvDiscover;
            RecyclerView discoverList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (discoverList != null) {
                id = IdIds.tlbDiscover;
                View toolbarId = ViewBindings.findChildViewById(rootView, id);
                if (toolbarId != null) {
                    // Only the toolbar container is required to exist. Its contents are handled by
                    // SimpleViewBinding.
                    SimpleViewBinding toolbarBinding = SimpleViewBinding.bind(toolbarId);
                    return new DiscoverBinding(coordinatorLayout, appBar, coordinatorLayout, discoverList, toolbarBinding);
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
