/*
 * View binding for the full player screen. bind finds fifteen typed children and one plain View
 * under a FrameLayout root, and the private constructor stores them in final fields exposed to
 * callers. Lookups run in a fixed order, each nested inside the previous success, and the first
 * null ends the chain; its id becomes a resource name in the NullPointerException message. A
 * binding exists only when every view was found, which is why each field is @NonNull.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.podcast.res.ViewIds;

public final class PlayerBinding implements ViewBinding {
   @NonNull
   public final AppCompatImageButton skipNextButton;
   @NonNull
   public final AppCompatImageButton playPauseButton;
   @NonNull
   public final AppCompatImageButton seekForwardButton;
   @NonNull
   public final ConstraintLayout fragmentContainer;
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   public final TextView startTimeText;
   @NonNull
   public final TextView endTimeText;
   /**
    * Kept private and returned through getRoot, while the child views are public fields.
    */
   @NonNull
   private final FrameLayout root;
   /**
    * Typed as a plain View, so any view class under that id is accepted without a cast.
    */
   @NonNull
   public final View controlsView;
   @NonNull
   public final AppCompatImageView mainImage;
   @NonNull
   public final ContentLoadingProgressBar progressBar;
   @NonNull
   public final TextView descriptionText;
   @NonNull
   public final SeekBar seekBar;
   @NonNull
   public final TextView publishedDateText;
   @NonNull
   public final AppCompatImageButton skipPreviousButton;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final AppCompatImageButton seekBackwardButton;

   /**
    * Parameters follow the lookup order in bind, not the field declaration order; adding a view
    * means keeping both in step.
    */
   private PlayerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageButton playPauseButton, @NonNull AppCompatImageButton seekBackwardButton, @NonNull AppCompatImageButton seekForwardButton, @NonNull AppCompatImageButton skipNextButton, @NonNull AppCompatImageButton skipPreviousButton, @NonNull ConstraintLayout fragmentContainer, @NonNull AppCompatImageView mainImage, @NonNull ContentLoadingProgressBar progressBar, @NonNull SeekBar seekBar, @NonNull Toolbar toolbar, @NonNull TextView endTimeText, @NonNull TextView descriptionText, @NonNull TextView publishedDateText, @NonNull TextView titleText, @NonNull TextView startTimeText, @NonNull View controlsView) {
      this.root = rootView;
      this.playPauseButton = playPauseButton;
      this.seekBackwardButton = seekBackwardButton;
      this.seekForwardButton = seekForwardButton;
      this.skipNextButton = skipNextButton;
      this.skipPreviousButton = skipPreviousButton;
      this.fragmentContainer = fragmentContainer;
      this.mainImage = mainImage;
      this.progressBar = progressBar;
      this.seekBar = seekBar;
      this.toolbar = toolbar;
      this.endTimeText = endTimeText;
      this.descriptionText = descriptionText;
      this.publishedDateText = publishedDateText;
      this.titleText = titleText;
      this.startTimeText = startTimeText;
      this.controlsView = controlsView;
   }

   @NonNull
   public static PlayerBinding bind(@NonNull View rootView) {
      String missingId;
      // id is reassigned before every lookup, so after a failed lookup it still names the view
      // that was missing.
      int id = ViewIds.btnPlayerPlayPause;
      // Each cast assumes the layout declares that class for the id; a different widget there
      // throws ClassCastException rather than the missing-view exception.
      AppCompatImageButton playPauseButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton != null) {
         // The lookup order decides which view is reported when several are missing: the earliest
         // in this chain is named.
         id = ViewIds.btnPlayerSeekBackward;
         AppCompatImageButton seekBackwardButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
         if (seekBackwardButton != null) {
            id = ViewIds.btnPlayerSeekForward;
            AppCompatImageButton seekForwardButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
            if (seekForwardButton != null) {
               id = ViewIds.btnPlayerSkipNext;
               AppCompatImageButton skipNextButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
               if (skipNextButton != null) {
                  id = ViewIds.btnPlayerSkipPrevious;
                  AppCompatImageButton skipPreviousButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
                  if (skipPreviousButton != null) {
                     id = ViewIds.clFragmentContainer;
                     ConstraintLayout fragmentContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if (fragmentContainer != null) {
                        id = ViewIds.ivMainImage;
                        AppCompatImageView mainImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                        if (mainImage != null) {
                           id = ViewIds.pbPlayer;
                           // The cast is to ContentLoadingProgressBar, so a plain ProgressBar
                           // under this id fails here.
                           ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)ViewBindings.findChildViewById(rootView, id);
                           if (progressBar != null) {
                              id = ViewIds.seekbar;
                              SeekBar seekBar = (SeekBar)ViewBindings.findChildViewById(rootView, id);
                              // The cast is to android.widget.SeekBar, so only that class or a
                              // subclass of it passes.
                              if (seekBar != null) {
                                 id = ViewIds.toolbar;
                                 Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                                 // This is the androidx.appcompat Toolbar; a platform
                                 // android.widget.Toolbar under this id would fail the cast.
                                 if (toolbar != null) {
                                    id = ViewIds.tvEndTime;
                                    TextView endTimeText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (endTimeText != null) {
                                       id = ViewIds.tvPodcastDescription;
                                       TextView descriptionText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (descriptionText != null) {
                                          id = ViewIds.tvPodcastPublishedDate;
                                          TextView publishedDateText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (publishedDateText != null) {
                                             id = ViewIds.tvPodcastTitle;
                                             TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                             if (titleText != null) {
                                                id = ViewIds.tvStartTime;
                                                TextView startTimeText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (startTimeText != null) {
                                                   id = ViewIds.viewPlayerControls;
                                                   View controlsView = ViewBindings.findChildViewById(rootView, id);
                                                   if (controlsView != null) {
                                                      // The root is cast to FrameLayout only after all
                                                      // lookups succeed, so a wrong root type surfaces
                                                      // only when every child is present.
                                                      return new PlayerBinding((FrameLayout)rootView, playPauseButton, seekBackwardButton, seekForwardButton, skipNextButton, skipPreviousButton, fragmentContainer, mainImage, progressBar, seekBar, toolbar, endTimeText, descriptionText, publishedDateText, titleText, startTimeText, controlsView);
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; getResourceName gives the full
      // package:type/entry form for the message.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.root;
   }
}
