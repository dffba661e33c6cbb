/*
 * Binds an error layout whose root is a ConstraintLayout to typed fields for its close button,
 * icon and text. bind looks up each child by id in a fixed order and stops at the first one
 * missing. It then throws a NullPointerException naming that id's resource, so a broken layout
 * fails at bind time rather than as a later null. The container field is the root itself, not a
 * child.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class ErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton closeButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView errorIcon;

    @NonNull
    public final TextView errorText;

    private ErrorBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton closeButton,
        @NonNull ConstraintLayout container, @NonNull AppCompatImageView errorIcon,
        @NonNull TextView errorText) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ErrorBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the code after the labelled block knows which
        // view was missing.
        int id;
        missingId: {
            id = ViewIds.btnErrorClose;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // A root of any other type fails here with ClassCastException, not with the
            // missing-view message.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.ivError;
            AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }

            id = ViewIds.tvSubscriptionError;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            return new ErrorBinding((ConstraintLayout) rootView, closeButton, container, errorIcon,
                errorText);
        }
        // Reached only by a break; id still holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
