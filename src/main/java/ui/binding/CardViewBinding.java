/*
 * Binding for a layout whose root is a MaterialCardView: bind casts the given view and exposes it
 * both as the root and as mcvPlayer, with no child lookups.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardViewBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final MaterialCardView mcvPlayer;

    private CardViewBinding(@NonNull MaterialCardView rootCard, @NonNull MaterialCardView card) {
        this.rootCard = rootCard;
        this.mcvPlayer = card;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    /**
     * Throws NullPointerException for a null view and ClassCastException for a view that is not a
     * MaterialCardView.
     */
    @NonNull
    public static CardViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        MaterialCardView card = (MaterialCardView) rootView;
        return new CardViewBinding((MaterialCardView) rootView, card);
    }
}
