/*
 * Wraps an app bar view tree in typed fields. bind casts the given root to AppBarLayout, then
 * looks up a collapsing toolbar and a toolbar below it, and returns an instance only when both are
 * found. The same root object fills both root and appBarLayout, so getRoot and the public field
 * return the same view. A missing child ends in a NullPointerException naming that child's
 * resource.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.welverix.resources.Id;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar toolbar;

    private AppBarBinding(
            @NonNull AppBarLayout root,
            @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not an AppBarLayout fails with
        // ClassCastException instead of the missing-view error.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;
        int id = Id.collapsing_toolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar != null) {
            id = Id.news_digest_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                return new AppBarBinding((AppBarLayout) rootView, appBarLayout, collapsingToolbar, toolbar);
            }
        }
        // This is reached only when a lookup returned null, and id still holds that lookup's
        // value. For example, if the collapsing toolbar is found but the toolbar is not, the
        // message names the news_digest_toolbar resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
