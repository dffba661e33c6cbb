/*
 * View binding for the podcast list. The SwipeRefreshLayout root doubles as refreshLayout, and
 * bind looks up only the error view and the RecyclerView beneath it. A missing child stops the
 * lookup, and its id's resource name goes into a NullPointerException.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.sharedui.view.GeneralErrorView;

import app.podcast.res.ViewIds;

public final class PodcastsListBinding implements ViewBinding {
   @NonNull
   public final GeneralErrorView errorView;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final SwipeRefreshLayout refreshLayout;
   @NonNull
   private final SwipeRefreshLayout root;

   private PodcastsListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull GeneralErrorView errorView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
      this.root = rootView;
      this.errorView = errorView;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
   }

   @NonNull
   public static PodcastsListBinding bind(@NonNull View rootView) {
      String missingId;
      int id = ViewIds.gevPodcastsList;
      GeneralErrorView errorView = (GeneralErrorView)ViewBindings.findChildViewById(rootView, id);
      if (errorView != null) {
         // If the recycler lookup fails, id now holds the recycler's id, so the message names the
         // list rather than the error view.
         id = ViewIds.rvPodcastsList;
         RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
         if (recyclerView != null) {
            // There is no lookup for the refresh layout: the root itself is cast, so root and
            // refreshLayout are the same object, and a root of another type throws
            // ClassCastException.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)rootView;
            return new PodcastsListBinding((SwipeRefreshLayout)rootView, errorView, recyclerView, refreshLayout);
         }
      }

      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   @NonNull
   public SwipeRefreshLayout getRoot() {
      return this.root;
   }
}
