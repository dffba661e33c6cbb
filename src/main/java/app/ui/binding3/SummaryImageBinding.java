/*
 * Binds a view tree whose LinearLayout root holds one required image view, exposed as
 * summaryImage. bind either returns the binding or throws a NullPointerException naming the
 * image's resource when the image is absent.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.welverix.resources.Id;

public final class SummaryImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatImageView summaryImage;

    private SummaryImageBinding(
            @NonNull LinearLayout root,
            @NonNull AppCompatImageView summaryImage
    ) {
        this.root = root;
        this.summaryImage = summaryImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SummaryImageBinding bind(@NonNull View rootView) {
        int id = Id.ivSummaryImage;
        AppCompatImageView summaryImage = ViewBindings.findChildViewById(rootView, id);
        if (summaryImage != null) {
            // The root cast happens only after the image is found. A missing image is therefore
            // reported before a wrong root type would be.
            return new SummaryImageBinding((LinearLayout) rootView, summaryImage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
