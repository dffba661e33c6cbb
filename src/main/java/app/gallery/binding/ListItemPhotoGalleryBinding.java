/*
 * Inflates or binds one photo gallery list item, a LinearLayout holding an image and two TextViews
 * for credits and description, and exposes them as typed fields.
 */
package app.gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.photogallery.PhotoGalleryIds;
import app.photogallery.PhotoGalleryLayouts;

public final class ListItemPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView credits;

  @NonNull
  public final TextView description;

  private ListItemPhotoGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView credits, @NonNull TextView description) {
    this.rootView = rootView;
    this.image = image;
    this.credits = credits;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only so the root gets layout parameters suited to it;
    // attaching is always left to the step below, which keeps inflation and attachment separate.
    View root = inflater.inflate(PhotoGalleryLayouts.list_item_photo_gallery, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPhotoGalleryBinding bind(@NonNull View rootView) {
    // The three views are looked up in order: image, credits, then description. id holds whichever
    // was tried last, so a failure names the first missing view.
    int id;
    missingId:
    {
      id = PhotoGalleryIds.ivGalleryImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = PhotoGalleryIds.tvImageCredits;
      TextView credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = PhotoGalleryIds.tvImageDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ListItemPhotoGalleryBinding((LinearLayout) rootView, image, credits, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
