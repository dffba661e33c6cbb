/*
 * bind looks up seven child views by id in a fixed order, throws on the first one missing with its
 * resource name, and the constructor takes the found views by array position.
 */
package com.jaltevio.texttospeech.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.texttospeech.R;

/**
 * Binds fragment_texttospeech_player; every view is required.
 */
public final class FragmentTexttospeechPlayerBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout root;
   @NonNull
   public final ImageView articleImage;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final ImageButton playPauseButton;
   @NonNull
   public final ImageButton closeButton;
   @NonNull
   public final Group grpPlayeableState;
   @NonNull
   public final Group grpLoadingState;
   @NonNull
   public final Group grpErrorState;

   /**
    * Index i here must match ids[i] in bind; a view of another type throws ClassCastException.
    */
   private FragmentTexttospeechPlayerBinding(@NonNull ConstraintLayout root, @NonNull View[] views) {
      this.root = root;
      this.articleImage = (ImageView) views[0];
      this.titleText = (TextView) views[1];
      this.playPauseButton = (ImageButton) views[2];
      this.closeButton = (ImageButton) views[3];
      this.grpPlayeableState = (Group) views[4];
      this.grpLoadingState = (Group) views[5];
      this.grpErrorState = (Group) views[6];
   }

   @NonNull
   public static FragmentTexttospeechPlayerBinding bind(@NonNull View rootView) {
      // Order must stay in step with the constructor's indices.
      int[] ids = {R.id.ttsArticleImage, R.id.ttsTitleText, R.id.ttsPlayPauseButton, R.id.ttsCloseButton,
            R.id.grpPlayeableState, R.id.grpLoadingState, R.id.grpErrorState};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // Searches inside the root for the id, returning null when it is absent.
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            // getResourceName gives the full package:type/entry name for the message.
            String missingId = rootView.getResources().getResourceName(ids[i]);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      }
      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentTexttospeechPlayerBinding((ConstraintLayout) rootView, views);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return root;
   }
}
