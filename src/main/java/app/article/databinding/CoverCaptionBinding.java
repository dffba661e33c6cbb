/*
 * Binds the caption and credit text views of cover_caption under a LinearLayout root. It is used
 * both on its own through inflate and as the caption layout nested inside CoverBinding, whose bind
 * passes in the included caption view.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltevio.article.R;

/**
 * Binds the views of cover_caption.xml.
 */
public final class CoverCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblCaption;

  @NonNull
  public final TextView lblCredit;

  private CoverCaptionBinding(@NonNull LinearLayout rootView, @NonNull TextView lblCaption, @NonNull TextView lblCredit) {
    this.rootView = rootView;
    this.lblCaption = lblCaption;
    this.lblCredit = lblCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverCaptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only on request, so the binding's root is always the
    // layout's own LinearLayout.
    View root = inflater.inflate(R.layout.cover_caption, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverCaptionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and a break leaves id on the first missing view for the
    // message below.
    missingId: {
      id = R.id.lblCaption;
      TextView lblCaption = ViewBindings.findChildViewById(rootView, id);
      if (lblCaption == null) {
        break missingId;
      }
      id = R.id.lblCredit;
      TextView lblCredit = ViewBindings.findChildViewById(rootView, id);
      if (lblCredit == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new CoverCaptionBinding((LinearLayout) rootView, lblCaption, lblCredit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
