/*
 * Binds a ConstraintLayout root to a delete button, an empty-state container with an animation, a
 * list, a title and a nested toolbar. bind checks six child ids one after another, and every check
 * must pass before any binding is built. When one fails, the code falls through to a single throw
 * that names the failed id. On success the root is cast and all children are passed to the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ids.IdIds;

public final class NorvaDorBinding implements ViewBinding {

    /**
     * The root is stored privately and exposed only through getRoot, unlike the public child
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding appBarBinding;

    @NonNull
    public final FloatingActionButton btnDelete;

    @NonNull
    public final ConstraintLayout clEmptyContentContainer;

    @NonNull
    public final LottieAnimationView lavEmptyAnimation;

    @NonNull
    public final RecyclerView rvNorvaDor;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order differs from field order, with appBarBinding in the last slot. The single
     * call in bind passes arguments in this order.
     */
    private NorvaDorBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FloatingActionButton btnDelete,
        @NonNull ConstraintLayout clEmptyContentContainer,
        @NonNull LottieAnimationView lavEmptyAnimation,
        @NonNull RecyclerView rvNorvaDor,
        @NonNull TextView tvTitle,
        @NonNull ToolbarBinding appBarBinding
    ) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.clEmptyContentContainer = clEmptyContentContainer;
        this.lavEmptyAnimation = lavEmptyAnimation;
        this.rvNorvaDor = rvNorvaDor;
        this.tvTitle = tvTitle;
        this.appBarBinding = appBarBinding;
    }

    @NonNull
    public static NorvaDorBinding bind(@NonNull View view) {
        // The lookups run in this order: btnDelete, clEmptyContentContainer, lavEmptyAnimation,
        // rvNorvaDor, tvTitle, viewAppBar. Each step overwrites id before searching, so the error
        // names the first view not found.
        int id = IdIds.btnDelete;
        FloatingActionButton btnDelete = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
        if (btnDelete != null) {
            id = IdIds.clEmptyContentContainer;
            ConstraintLayout clEmptyContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (clEmptyContent != null) {
                id = IdIds.lavEmptyAnimation;
                LottieAnimationView lavEmptyAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                if (lavEmptyAnimation != null) {
                    id = IdIds.rvNorvaDor;
                    // The local name differs from the field it fills, rvNorvaDor, but it holds the
                    // view found under IdIds.rvNorvaDor.
                    RecyclerView rvFollowed = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (rvFollowed != null) {
                        id = IdIds.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            id = IdIds.viewAppBar;
                            View appBarView = ViewBindings.findChildViewById(view, id);
                            if (appBarView != null) {
                                // Only the app bar's container view has to be present here.
                                // ToolbarBinding.bind builds the nested binding from it.
                                ToolbarBinding appBarBinding = ToolbarBinding.bind(appBarView);
                                // The root cast happens last, after every child is found. A root
                                // that is not a ConstraintLayout throws ClassCastException here
                                // instead of the missing-view error.
                                return new NorvaDorBinding(
                                    (ConstraintLayout) view,
                                    btnDelete,
                                    clEmptyContent,
                                    lavEmptyAnimation,
                                    rvFollowed,
                                    tvTitle,
                                    appBarBinding
                                );
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into its resource name for the message. It
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
