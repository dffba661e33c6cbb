/*
 * Binds a product offering row, with its checkbox image, price container and three text views, to
 * typed fields. inflate adds the layout to a parent and then binds that parent. bind takes any
 * view and resolves five children in order, throwing a NullPointerException that names the first
 * absent id. The root is kept as a plain View, so no cast can fail.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

public final class OfferingItemBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final AppCompatImageView offeringCheckbox;

    @NonNull
    public final LinearLayout priceContainer;

    @NonNull
    public final TextView bestValueText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView titleText;

    private OfferingItemBinding(@NonNull View root, @NonNull AppCompatImageView offeringCheckbox,
        @NonNull LinearLayout priceContainer, @NonNull TextView bestValueText,
        @NonNull TextView priceText, @NonNull TextView titleText) {
        this.root = root;
        this.offeringCheckbox = offeringCheckbox;
        this.priceContainer = priceContainer;
        this.bestValueText = bestValueText;
        this.priceText = priceText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The layout is inflated straight into parent, and the parent rather than the inflated child
     * is what gets bound and returned as root. So parent must contain all five ids once inflation
     * is done.
     */
    @NonNull
    public static OfferingItemBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent instead of somewhere deeper inside
        // inflate.
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.view_product, parent);
        return bind(parent);
    }

    @NonNull
    public static OfferingItemBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved, so the failure message after the block names the view that
        // was missing.
        int id;
        missingId: {
            id = ViewIds.chbOffering;
            AppCompatImageView offeringCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (offeringCheckbox == null) {
                break missingId;
            }

            id = ViewIds.llSubscriptionPriceContainer;
            LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
            if (priceContainer == null) {
                break missingId;
            }

            id = ViewIds.tvBestValue;
            TextView bestValueText = ViewBindings.findChildViewById(rootView, id);
            if (bestValueText == null) {
                break missingId;
            }

            id = ViewIds.tvSubscriptionPrice;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.tvSubscriptionTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new OfferingItemBinding(rootView, offeringCheckbox, priceContainer,
                bestValueText, priceText, titleText);
        }
        // Runs only after a break; getResourceName turns the numeric id into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
