/*
 * View binding for the podcast card. bind looks up nine child views by id, fails fast if any is
 * missing, and passes them in order to the private constructor. inflate builds the layout first
 * and then binds it.
 */
package app.databinding;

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

import app.podcast.res.LayoutIds;
import app.podcast.res.R;

/** Binds the podcast card layout (view_podcast_card). */
public final class PodcastCardBinding implements ViewBinding {
   @NonNull private final LinearLayout root;
   @NonNull public final TextView btnPodcastMedia;
   @NonNull public final TextView dateTime;
   @NonNull public final TextView description;
   @NonNull public final View divider;
   @NonNull public final ImageView image;
   @NonNull public final TextView publisher;
   @NonNull public final TextView subheading;
   @NonNull public final TextView title;
   @NonNull public final TextView typeLabel;

   /**
    * Positions in v follow the ids array in bind, so reordering one without the other puts views
    * into the wrong fields or throws ClassCastException.
    */
   private PodcastCardBinding(@NonNull LinearLayout root, View[] v) {
      this.root = root;
      this.btnPodcastMedia = (TextView) v[0];
      this.dateTime = (TextView) v[1];
      this.description = (TextView) v[2];
      this.divider = v[3];
      this.image = (ImageView) v[4];
      this.publisher = (TextView) v[5];
      this.subheading = (TextView) v[6];
      this.title = (TextView) v[7];
      this.typeLabel = (TextView) v[8];
   }

   @NonNull
   public static PodcastCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so that the returned view is always the layout root; it is
      // added to parent only when asked.
      View root = inflater.inflate(LayoutIds.view_podcast_card, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static PodcastCardBinding bind(@NonNull View rootView) {
      int[] ids = {R.id.btnPodcastMedia, R.id.dateTime, R.id.description, R.id.divider, R.id.image,
            R.id.publisher, R.id.subheading, R.id.title, R.id.typeLabel};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // For example, if the divider id is absent, the loop stops there and the exception
         // message ends with that id's resource name.
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // The root view must be a LinearLayout, or this cast throws.
      return new PodcastCardBinding((LinearLayout) rootView, views);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return root;
   }
}
