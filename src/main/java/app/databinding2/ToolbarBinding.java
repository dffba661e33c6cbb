/*
 * Wraps a view tree whose root is an AppBarLayout, finding its Toolbar child by ID and exposing
 * both through fields. The static bind method is the only way to build one; it returns a binding
 * when the child is found and otherwise throws, naming the ID it could not find.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resource.ids.IdResources;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Same object as the root, since bind passes the one view for both.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarBinding(
            @NonNull AppBarLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A root that is not an AppBarLayout fails here with ClassCastException, before any
            // lookup.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;
            id = IdResources.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                return new ToolbarBinding(
                        (AppBarLayout) rootView,
                        appBarLayout,
                        toolbar
                );
            }
            // Reached only when the toolbar is absent; id still holds its ID for the error
            // message.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
