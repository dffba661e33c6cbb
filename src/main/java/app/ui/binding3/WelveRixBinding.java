/*
 * Binds a screen whose CoordinatorLayout root contains an app bar, a list and an error view. bind
 * looks up each required child in turn. It hands the app bar subtree to AppBarBinding.bind, so the
 * toolbar pieces are reached through the nested appBar field. The root fills both root and
 * coordinator. The first absent child stops the search, and its resource name goes into a
 * NullPointerException.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.welverix.resources.Id;

import com.jaltevio.welverix.ui.WelveRixErrorView;

public final class WelveRixBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Nested binding whose root is the appbar child, not this screen's root.
     */
    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView welveRixList;

    @NonNull
    public final WelveRixErrorView errorView;

    private WelveRixBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarBinding appBar,
            @NonNull CoordinatorLayout coordinator,
            @NonNull RecyclerView welveRixList,
            @NonNull WelveRixErrorView errorView
    ) {
        this.root = root;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.welveRixList = welveRixList;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelveRixBinding bind(@NonNull View rootView) {
        int id = Id.appbar;
        View appbar = ViewBindings.findChildViewById(rootView, id);
        if (appbar != null) {
            // A failure inside the nested bind throws from there with the inner view's name. The
            // error at the end of this method therefore never reports app bar internals.
            AppBarBinding binding = AppBarBinding.bind(appbar);
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = Id.rvWelveRix;
            RecyclerView rvWelveRix = ViewBindings.findChildViewById(rootView, id);
            if (rvWelveRix != null) {
                id = Id.vError;
                WelveRixErrorView vError = ViewBindings.findChildViewById(rootView, id);
                if (vError != null) {
                    return new WelveRixBinding((CoordinatorLayout) rootView, binding, coordinator, rvWelveRix, vError);
                }
            }
        }
        // id is set to the first lookup that returned null. For example, if the list is present
        // but the error view is missing, id stays at vError and that resource is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
