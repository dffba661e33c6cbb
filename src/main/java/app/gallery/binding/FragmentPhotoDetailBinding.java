/*
 * Binds an inflated photo-detail layout to typed fields: a FrameLayout root holding a counter
 * TextView and a ViewPager2 of photos, failing with an exception when either child is absent.
 */
package app.gallery.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.photogallery.PhotoGalleryIds;

public final class FragmentPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final ViewPager2 photoPager;

  private FragmentPhotoDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView counterView,
      @NonNull ViewPager2 photoPager) {
    this.rootView = rootView;
    this.counterView = counterView;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDetailBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so when a lookup fails and the block is left early, the
    // error names exactly the view that was missing.
    int id;
    missingId:
    {
      id = PhotoGalleryIds.tvFragmentDetailCounter;
      TextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = PhotoGalleryIds.vpFragmentPhotoDetail;
      ViewPager2 photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the view passed in is not a FrameLayout.
      return new FragmentPhotoDetailBinding((FrameLayout) rootView, counterView, photoPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
