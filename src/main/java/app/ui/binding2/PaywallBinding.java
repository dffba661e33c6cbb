/*
 * Binds the paywall screen, whose root is a ScrollView, to typed fields, including nested bindings
 * for the success and error panels. bind resolves twelve children by id in a fixed order, and the
 * success and error children are bound further by WelcomeBinding.bind and ErrorBinding.bind. At
 * the first lookup that returns null, it leaves the labelled block and throws a
 * NullPointerException naming that id. The constructor only stores references, so a PaywallBinding
 * exists only after every lookup has succeeded.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.ids.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class PaywallBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final AppCompatImageView btnCancel;

    @NonNull
    public final MaterialButton btnPurchase;

    /**
     * A ConstraintLayout Group that sets the visibility of the views it references together; it is
     * itself found as a child by id.
     */
    @NonNull
    public final Group groupOfferings;

    @NonNull
    public final ConstraintLayout llOfferingsContainer;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * Nested binding over the success child; its close button, icon and message are reached
     * through it.
     */
    @NonNull
    public final WelcomeBinding successView;

    @NonNull
    public final TabLayout tlFeatures;

    @NonNull
    public final TextView tvSubscriptionSubtitle;

    @NonNull
    public final TextView tvSubscriptionTerms;

    @NonNull
    public final TextView tvSubscriptionTitle;

    /**
     * Nested binding over the error child, built by ErrorBinding.bind during this bind.
     */
    @NonNull
    public final ErrorBinding viewError;

    @NonNull
    public final ViewPager2 vpFeatures;

    private PaywallBinding(@NonNull ScrollView root, @NonNull AppCompatImageView btnCancel,
        @NonNull MaterialButton btnPurchase, @NonNull Group groupOfferings,
        @NonNull ConstraintLayout llOfferingsContainer, @NonNull ProgressBar pbLoading,
        @NonNull WelcomeBinding successView, @NonNull TabLayout tlFeatures,
        @NonNull TextView tvSubscriptionSubtitle, @NonNull TextView tvSubscriptionTerms,
        @NonNull TextView tvSubscriptionTitle, @NonNull ErrorBinding viewError,
        @NonNull ViewPager2 vpFeatures) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnPurchase = btnPurchase;
        this.groupOfferings = groupOfferings;
        this.llOfferingsContainer = llOfferingsContainer;
        this.pbLoading = pbLoading;
        this.successView = successView;
        this.tlFeatures = tlFeatures;
        this.tvSubscriptionSubtitle = tvSubscriptionSubtitle;
        this.tvSubscriptionTerms = tvSubscriptionTerms;
        this.tvSubscriptionTitle = tvSubscriptionTitle;
        this.viewError = viewError;
        this.vpFeatures = vpFeatures;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PaywallBinding bind(@NonNull View rootView) {
        // Always holds the last id tried, so the message after the block names the missing outer
        // view.
        int id;
        missingId: {
            id = ViewIds.btnCancel;
            AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = ViewIds.btnPurchase;
            MaterialButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
            if (btnPurchase == null) {
                break missingId;
            }

            id = ViewIds.groupOfferings;
            Group groupOfferings = ViewBindings.findChildViewById(rootView, id);
            if (groupOfferings == null) {
                break missingId;
            }

            id = ViewIds.llOfferingsContainter;
            ConstraintLayout llOfferingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llOfferingsContainer == null) {
                break missingId;
            }

            id = ViewIds.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // Only the outer child is required at this step; its inner views are checked next by
            // WelcomeBinding.bind.
            id = ViewIds.successView;
            View successView = ViewBindings.findChildViewById(rootView, id);
            if (successView == null) {
                break missingId;
            }
            // This nested bind throws its own NullPointerException for a missing inner view,
            // naming that inner id, before later outer lookups such as tlFeatures run.
            // WelcomeBinding also casts the child to ConstraintLayout, so successView must be one.
            WelcomeBinding binding_successView = WelcomeBinding.bind(successView);

            id = ViewIds.tlFeatures;
            TabLayout tlFeatures = ViewBindings.findChildViewById(rootView, id);
            if (tlFeatures == null) {
                break missingId;
            }

            id = ViewIds.tvSubscriptionSubtitle;
            TextView tvSubscriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionSubtitle == null) {
                break missingId;
            }

            id = ViewIds.tvSubscriptionTerms;
            TextView tvSubscriptionTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionTerms == null) {
                break missingId;
            }

            id = ViewIds.tvSubscriptionTitle;
            TextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionTitle == null) {
                break missingId;
            }

            id = ViewIds.viewError;
            View viewError = ViewBindings.findChildViewById(rootView, id);
            if (viewError == null) {
                break missingId;
            }
            // As with the success panel, a failure inside ErrorBinding.bind propagates straight
            // out and skips the label's handler, and vpFeatures is then never looked up.
            ErrorBinding binding_viewError = ErrorBinding.bind(viewError);

            id = ViewIds.vpFeatures;
            ViewPager2 vpFeatures = ViewBindings.findChildViewById(rootView, id);
            if (vpFeatures == null) {
                break missingId;
            }

            // The cast to ScrollView happens last, so a wrong root type shows up as
            // ClassCastException only when every child was found.
            return new PaywallBinding((ScrollView) rootView, btnCancel, btnPurchase, groupOfferings,
                llOfferingsContainer, pbLoading, binding_successView, tlFeatures,
                tvSubscriptionSubtitle, tvSubscriptionTerms, tvSubscriptionTitle, binding_viewError,
                vpFeatures);
        }
        // Reached only via break, so id names an outer view that was null, never an inner view of
        // a nested binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
