/*
 * Binds the vertical teaser layout's views to typed final fields. inflate inflates the layout,
 * optionally attaches it, and hands the root to bind, which looks up each child id in turn.
 * Binding either finds all eleven children or throws, naming the first id that is missing, so a
 * caller never gets a partly filled binding. The root must be a ConstraintLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.teaser.view.AnimatedButton;

import teaser.LayoutIds;
import teaser.R_id;

/**
 * Typed references to the views in the vertical teaser layout, all resolved once in bind.
 */
public final class TeaserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedButton bookmarkButton;

  @NonNull
  public final ImageView commentButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView fab;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView flag;

  @NonNull
  public final TextView headline;

  @NonNull
  public final AppCompatTextView tag;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView leadText;

  @NonNull
  public final View separator;

  /**
   * Private so that bind is the only way in, and only after every lookup has succeeded.
   */
  private TeaserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedButton bookmarkButton, @NonNull ImageView commentButton,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView fab,
      @NonNull AppCompatImageView cover, @NonNull TextView commentsCount, @NonNull TextView flag,
      @NonNull TextView headline, @NonNull AppCompatTextView tag, @NonNull TextView timestamp,
      @NonNull TextView leadText, @NonNull View separator) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.commentButton = commentButton;
    this.container = container;
    this.fab = fab;
    this.cover = cover;
    this.commentsCount = commentsCount;
    this.flag = flag;
    this.headline = headline;
    this.tag = tag;
    this.timestamp = timestamp;
    this.leadText = leadText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching, and the root is
    // added below only when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.view_vertical_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attaching, so a missing view still fails even though the root has already
    // joined the parent.
    return bind(root);
  }

  @NonNull
  public static TeaserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the loop. The id variable still holds the ID that failed, so the
    // error message can name it.
    missingId: {
      id = R_id.btnTeaserBookmark;
      // findChildViewById searches only below rootView. Lookups run in field order, so the error
      // names the first missing id in that order.
      AnimatedButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R_id.btnTeaserComment;
      ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      // The root doubles as the container, so no lookup is needed for it and it can never be
      // missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R_id.fabTeaser;
      AppCompatImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R_id.ivTeaserCover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R_id.tvTeaserCommentsCount;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R_id.tvTeaserFlag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R_id.tvTeaserHeadline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R_id.tvTeaserTag;
      AppCompatTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R_id.tvTeaserTimestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R_id.tvTeaserLeadText;
      TextView leadText = ViewBindings.findChildViewById(rootView, id);
      if (leadText == null) {
        break missingId;
      }

      id = R_id.viewTeaserSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, and the cast to ConstraintLayout has
      // already passed for container above.
      return new TeaserBinding((ConstraintLayout) rootView, bookmarkButton, commentButton,
          container, fab, cover, commentsCount, flag, headline, tag, timestamp, leadText, separator);
    }
    // Turns the numeric ID into its resource name for a readable message. This throws if the ID is
    // not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form; for example, it ends
    // in id/tvTeaserFlag when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
