/*
 * Gives typed access to the views of the puzzle teaser layout: a play button and play text, cover,
 * headline, tag and separator. inflate loads the layout and passes its root to bind, which finds
 * each child by id and casts the root to ConstraintLayout before building the binding. Any missing
 * child makes bind throw a NullPointerException naming its id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import teaser.LayoutIds;
import teaser.R_id;

public final class PuzzleTeaserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView playText;

  @NonNull
  public final AppCompatTextView tag;

  @NonNull
  public final View separator;

  private PuzzleTeaserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton playButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView cover, @NonNull TextView headline, @NonNull TextView playText,
      @NonNull AppCompatTextView tag, @NonNull View separator) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.container = container;
    this.cover = cover;
    this.headline = headline;
    this.playText = playText;
    this.tag = tag;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the root itself when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static PuzzleTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_puzzle_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleTeaserBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves the missing view's id for the error.
    int id;
    missingId: {
      id = R_id.btnTeaserPlay;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Cast right after the play button lookup; a root that is not a ConstraintLayout fails here,
      // and it also serves as container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R_id.ivTeaserCover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R_id.tvTeaserHeadline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R_id.tvTeaserPlay;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R_id.tvTeaserTag;
      AppCompatTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R_id.viewTeaserSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new PuzzleTeaserBinding((ConstraintLayout) rootView, playButton, container, cover,
          headline, playText, tag, separator);
    }
    // Runs only after a break; the first missing view in lookup order is the one named, and an id
    // the resources cannot name makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
