/*
 * Binds the cover's background, image, foreground, overlay, share icon and error icon, plus the
 * caption layout through a nested CoverCaptionBinding. inflate adds the layout directly to the
 * given parent and binds that parent, so the parent is the root and the lookups search its
 * descendants. bind needs all seven views; the first one missing in field order ends the lookup
 * and is named in a NullPointerException.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltevio.article.R;

/**
 * Binds the views of cover.xml.
 */
public final class CoverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCoverBackground;

  @NonNull
  public final ImageView ivCoverImage;

  @NonNull
  public final ImageView ivCoverForeground;

  @NonNull
  public final View coverOverlay;

  @NonNull
  public final ImageView ivCoverShareIcon;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final CoverCaptionBinding layoutCaption;

  private CoverBinding(@NonNull View rootView, @NonNull ImageView ivCoverBackground, @NonNull ImageView ivCoverImage, @NonNull ImageView ivCoverForeground, @NonNull View coverOverlay, @NonNull ImageView ivCoverShareIcon, @NonNull ImageView ivErrorIcon, @NonNull CoverCaptionBinding layoutCaption) {
    this.rootView = rootView;
    this.ivCoverBackground = ivCoverBackground;
    this.ivCoverImage = ivCoverImage;
    this.ivCoverForeground = ivCoverForeground;
    this.coverOverlay = coverOverlay;
    this.ivCoverShareIcon = ivCoverShareIcon;
    this.ivErrorIcon = ivErrorIcon;
    this.layoutCaption = layoutCaption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Two arguments with a non-null parent attach the inflated views to parent immediately.
    inflater.inflate(R.layout.cover, parent);
    // Because the parent is bound, getRoot returns parent, and a parent that already has views
    // with these ids yields the first match.
    return bind(parent);
  }

  @NonNull
  public static CoverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id names exactly the view that
    // failed; with ivCoverImage absent, for example, the message names ivCoverImage even if later
    // views are missing too.
    missingId: {
      id = R.id.ivCoverBackground;
      ImageView ivCoverBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBackground == null) {
        break missingId;
      }
      id = R.id.ivCoverImage;
      ImageView ivCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImage == null) {
        break missingId;
      }
      id = R.id.ivCoverForeground;
      ImageView ivCoverForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverForeground == null) {
        break missingId;
      }
      id = R.id.coverOverlay;
      View coverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (coverOverlay == null) {
        break missingId;
      }
      id = R.id.ivCoverShareIcon;
      ImageView ivCoverShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverShareIcon == null) {
        break missingId;
      }
      id = R.id.ivErrorIcon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }
      id = R.id.layoutCaption;
      // The caption's root is found as a plain View and then bound as its own layout.
      View layoutCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCaptionView == null) {
        break missingId;
      }
      // The nested bind needs lblCaption and lblCredit inside the caption view and casts it to
      // LinearLayout, so a wrong caption layout fails there with its own exception rather than the
      // one below.
      CoverCaptionBinding layoutCaption = CoverCaptionBinding.bind(layoutCaptionView);
      return new CoverBinding(rootView, ivCoverBackground, ivCoverImage, ivCoverForeground, coverOverlay, ivCoverShareIcon, ivErrorIcon, layoutCaption);
    }
    // This is reached only through a break, when id holds the missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
