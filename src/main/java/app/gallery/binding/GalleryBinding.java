/*
 * Binds the gallery layout, a CoordinatorLayout root that contains a RecyclerView of photos, to
 * typed fields.
 */
package app.gallery.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.photogallery.PhotoGalleryIds;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Holds the same view object as the root, since bind passes rootView for both.
   */
  @NonNull
  public final CoordinatorLayout galleryLayout;

  @NonNull
  public final RecyclerView photoList;

  private GalleryBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull CoordinatorLayout galleryLayout, @NonNull RecyclerView photoList) {
    this.rootLayout = rootLayout;
    this.galleryLayout = galleryLayout;
    this.photoList = photoList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // The root itself is taken as the gallery layout, so it needs no lookup and only the
      // RecyclerView can be reported missing; a root that is not a CoordinatorLayout fails here
      // with a ClassCastException.
      CoordinatorLayout galleryLayout = (CoordinatorLayout) rootView;

      id = PhotoGalleryIds.rvPhotoGallery;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      return new GalleryBinding((CoordinatorLayout) rootView, galleryLayout, photoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
