/*
 * Binds the four child views of a profile entry. inflate puts the layout straight into parent and
 * then binds parent itself, so parent becomes the root. bind looks up each id in turn; at the
 * first one not found it resolves that id's resource name and throws a NullPointerException naming
 * it. A binding is built only when all four are present.
 */
package com.jaltevio.myaccount.ui.profile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.factory.IdResources;

/** Holds the views of the profile entry layout, merged into the entry view that inflates it. */
public final class ProfileEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView trinityMirrorProfileFieldIcon;

  @NonNull
  public final TextView trinityMirrorProfileFieldValue;

  private ProfileEntryBinding(@NonNull View rootView, @NonNull Button resetButton,
      @NonNull TextView descriptionText, @NonNull ImageView trinityMirrorProfileFieldIcon,
      @NonNull TextView trinityMirrorProfileFieldValue) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.descriptionText = descriptionText;
    this.trinityMirrorProfileFieldIcon = trinityMirrorProfileFieldIcon;
    this.trinityMirrorProfileFieldValue = trinityMirrorProfileFieldValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Kept despite the annotation, since Java callers can still pass null, and the failure then
    // names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are attached to parent, which
    // is why the binding is built on parent rather than on the inflated result.
    inflater.inflate(R.layout.profile_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was missing.
    // Example: with the reset button present but the description text absent, the block stops at
    // the second lookup and the message names that id.
    missingId: {
      id = IdResources.trinity_mirror_profile_button_reset;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = IdResources.trinity_mirror_profile_field_desc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = IdResources.trinity_mirror_profile_field_icon;
      ImageView trinityMirrorProfileFieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (trinityMirrorProfileFieldIcon == null) {
        break missingId;
      }

      id = IdResources.trinity_mirror_profile_field_value;
      TextView trinityMirrorProfileFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (trinityMirrorProfileFieldValue == null) {
        break missingId;
      }

      return new ProfileEntryBinding(rootView, resetButton, descriptionText,
          trinityMirrorProfileFieldIcon, trinityMirrorProfileFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
