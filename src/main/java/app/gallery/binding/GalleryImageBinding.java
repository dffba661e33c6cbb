/*
 * Binds a single gallery image layout, a LinearLayout root around one ZoomableImageView, to typed
 * fields.
 */
package app.gallery.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.photogallery.PhotoGalleryIds;

import com.jaltevio.gallery.detail.ZoomableImageView;

public final class GalleryImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ZoomableImageView image;

  private GalleryImageBinding(@NonNull LinearLayout rootLayout, @NonNull ZoomableImageView image) {
    this.rootLayout = rootLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GalleryImageBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Only the image is required; when it is absent, the exception message uses this ID's
      // resource name, and a root that is not a LinearLayout fails at the cast below with a
      // ClassCastException.
      id = PhotoGalleryIds.ivGalleryImage;
      ZoomableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new GalleryImageBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
