/*
 * Inflates or binds the database health row layout and holds its ConstraintLayout root with the
 * title and value TextViews. bind looks up both views in order and throws a NullPointerException
 * that names the first missing id.
 */
package db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.factory.IdResources;

/** Holds the title and value views of one database health row. */
public final class DbHealthRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private DbHealthRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbHealthRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the row itself rather than the parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.db_health_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbHealthRowBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id at the lookup that failed, so the message below names
    // that view.
    missingId: {
      id = IdResources.db_health_row_title_TextView;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdResources.db_health_row_value_TextView;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new DbHealthRowBinding((ConstraintLayout) rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
