/*
 * Gives typed access to a registration form whose root is a ScrollView with two buttons, a fields
 * container and two text views. The static bind resolves every child by ID in a fixed order and
 * returns a binding only when all five are present. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package app.auth.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;

public final class RegistrationFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnReset;

  /**
   * Bound from Ids.llRegistrationFields and exposed as a container, so callers can reach the field
   * views inside it.
   */
  @NonNull
  public final LinearLayout llRegistrationFields;

  @NonNull
  public final TextView tvConsent;

  @NonNull
  public final TextView tvTitle;

  private RegistrationFormBinding(@NonNull ScrollView rootView, @NonNull Button btnCreate,
      @NonNull Button btnReset, @NonNull LinearLayout llRegistrationFields,
      @NonNull TextView tvConsent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnReset = btnReset;
    this.llRegistrationFields = llRegistrationFields;
    this.tvConsent = tvConsent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFormBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the ID just tried. For example, if btnCreate is
    // found but btnReset is not, id equals Ids.btnReset, so the message names that view and the
    // later lookups never run.
    missingId: {
      id = Ids.btnCreate;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = Ids.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = Ids.llRegistrationFields;
      LinearLayout llRegistrationFields = ViewBindings.findChildViewById(rootView, id);
      if (llRegistrationFields == null) {
        break missingId;
      }

      id = Ids.tvConsent;
      TextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = Ids.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so passing any other view type throws ClassCastException
      // instead of the missing-view exception.
      return new RegistrationFormBinding((ScrollView) rootView, btnCreate, btnReset,
          llRegistrationFields, tvConsent, tvTitle);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
