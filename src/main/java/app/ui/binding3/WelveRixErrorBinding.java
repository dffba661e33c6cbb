/*
 * Gives typed access to an error panel: a retry button, an error image, a loading animation, a
 * title and a description under a LinearLayout root. inflate builds the layout from a fixed layout
 * resource and hands the result to bind. bind finds the five required children in order and fails
 * on the first one missing. The root is exposed both through getRoot and as container.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.welverix.resources.Id;
import app.welverix.resources.Layout2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class WelveRixErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton btnTryAgain;

    @NonNull
    public final AppCompatImageView ivErrorImage;

    @NonNull
    public final LottieAnimationView lavLoading;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatTextView title;

    private WelveRixErrorBinding(
            @NonNull LinearLayout root,
            @NonNull MaterialButton btnTryAgain,
            @NonNull AppCompatImageView ivErrorImage,
            @NonNull LottieAnimationView lavLoading,
            @NonNull LinearLayout container,
            @NonNull TextView description,
            @NonNull AppCompatTextView title
    ) {
        this.root = root;
        this.btnTryAgain = btnTryAgain;
        this.ivErrorImage = ivErrorImage;
        this.lavLoading = lavLoading;
        this.container = container;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelveRixErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the inflated root gets no parent-derived layout params and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelveRixErrorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false and adding the view by hand keeps the returned View as the inflated root.
        // Inflating with attach set to true would return the parent instead. A non-null parent
        // still supplies layout params.
        View root = inflater.inflate(Layout2.view_news_digest_error, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelveRixErrorBinding bind(@NonNull View rootView) {
        int id = Id.btnTryAgain;
        MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
        if (btnTryAgain != null) {
            id = Id.ivWelveRixErrorImage;
            AppCompatImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorImage != null) {
                id = Id.lavWelveRixLoading;
                LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
                if (lavLoading != null) {
                    // The cast sits mid-sequence, so a root that is not a LinearLayout raises
                    // ClassCastException only after the first three children are found.
                    LinearLayout container = (LinearLayout) rootView;
                    id = Id.tvErrorDescription;
                    TextView description = ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        id = Id.tvErrorTitle;
                        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            return new WelveRixErrorBinding((LinearLayout) rootView, btnTryAgain, ivErrorImage, lavLoading, container, description, title);
                        }
                    }
                }
            }
        }
        // id names the lookup that failed. If the button, image, animation and description exist
        // but the title does not, the message uses the tvErrorTitle resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
