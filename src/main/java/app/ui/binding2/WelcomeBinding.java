/*
 * Binds a welcome panel with a ConstraintLayout root to typed fields for its close button, icon
 * and message text, and PaywallBinding uses it as a nested binding. bind resolves three children
 * by id in order and throws a NullPointerException naming the first one missing. The container
 * field is the root itself.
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

public final class WelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton closeButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView welcomeIcon;

    @NonNull
    public final TextView messageText;

    private WelcomeBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton closeButton,
        @NonNull ConstraintLayout container, @NonNull AppCompatImageView welcomeIcon,
        @NonNull TextView messageText) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
        this.welcomeIcon = welcomeIcon;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.btnWelcomeClose;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, before the
            // icon is looked up.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.ivWelcome;
            AppCompatImageView welcomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (welcomeIcon == null) {
                break missingId;
            }

            // The message text is found with the tvSubscriptionError id, the same id ErrorBinding
            // uses for its text, so both layouts must define a view with that id.
            id = ViewIds.tvSubscriptionError;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new WelcomeBinding((ConstraintLayout) rootView, closeButton, container,
                welcomeIcon, messageText);
        }
        // Only reached after a break; id is the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
