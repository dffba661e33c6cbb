/*
 * View binding for the mini player layout. bind looks up the close and play/pause buttons, the
 * album art, and the artist and title texts under a ConstraintLayout root, then hands them to the
 * private constructor. If any lookup returns null, the id of that first missing view is turned
 * into its resource name and thrown in a NullPointerException. Callers therefore get either a
 * complete binding or an exception.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.podcast.res.ViewIds;

public final class MiniPlayerBinding implements ViewBinding {
   @NonNull
   public final AppCompatImageButton closeButton;
   @NonNull
   public final TextView artistText;
   @NonNull
   public final AppCompatImageView albumArt;
   @NonNull
   public final AppCompatImageButton playPauseButton;
   @NonNull
   private final ConstraintLayout root;
   @NonNull
   public final TextView titleText;

   private MiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton closeButton, @NonNull AppCompatImageButton playPauseButton, @NonNull AppCompatImageView albumArt, @NonNull TextView artistText, @NonNull TextView titleText) {
      this.root = rootView;
      this.closeButton = closeButton;
      this.playPauseButton = playPauseButton;
      this.albumArt = albumArt;
      this.artistText = artistText;
      this.titleText = titleText;
   }

   @NonNull
   public static MiniPlayerBinding bind(@NonNull View rootView) {
      String missingId;
      // id always holds the most recent id looked up, which is the one that failed when the chain
      // falls through.
      int id = ViewIds.btnMiniPlayerClose;
      AppCompatImageButton closeButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
      if (closeButton != null) {
         id = ViewIds.btnMiniPlayerPlayPause;
         AppCompatImageButton playPauseButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
         if (playPauseButton != null) {
            id = ViewIds.ivMiniPlayerAlbumArt;
            AppCompatImageView albumArt = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (albumArt != null) {
               id = ViewIds.tvMiniPlayerArtist;
               TextView artistText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (artistText != null) {
                  id = ViewIds.tvMiniPlayerTitle;
                  TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (titleText != null) {
                     // The root must be a ConstraintLayout and each child must be of its cast
                     // type, or a ClassCastException is thrown instead.
                     return new MiniPlayerBinding((ConstraintLayout)rootView, closeButton, playPauseButton, albumArt, artistText, titleText);
                  }
               }
            }
         }
      }

      // Reached only when one of the lookups above returned null.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
