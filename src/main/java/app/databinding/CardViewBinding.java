/*
 * View binding for a layout whose root is itself the MaterialCardView: bind casts the root once,
 * stores it as both root and cardView, and getRoot returns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardViewBinding implements ViewBinding {
   @NonNull
   public final MaterialCardView cardView;
   @NonNull
   private final MaterialCardView root;

   private CardViewBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView) {
      this.root = rootView;
      this.cardView = cardView;
   }

   @NonNull
   public static CardViewBinding bind(@NonNull View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // A root that isn't a MaterialCardView throws ClassCastException here.
         MaterialCardView cardView = (MaterialCardView)rootView;
         return new CardViewBinding((MaterialCardView)rootView, cardView);
      }
   }

   @Override
   @NonNull
   public MaterialCardView getRoot() {
      return this.root;
   }
}
