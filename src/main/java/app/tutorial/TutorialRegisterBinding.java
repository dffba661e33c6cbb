/*
 * Binds the tutorial sign-up page, whose root is a ScrollView and whose children include three
 * buttons, a ConstraintLayout, three icon and label pairs, social-login and terms labels, and a
 * TwoLineView header. bind resolves those thirteen children one at a time and constructs the
 * binding only once every one is found; at the first absence it throws and no instance exists.
 * getRoot and the scrollView field both return the root passed to bind.
 */
package app.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.sharedui.view.TwoLineView;

import tutorialres.ViewIds;

public final class TutorialRegisterBinding implements ViewBinding {
  /**
   * Same object as scrollView; kept private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button registerGoogleButton;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final ImageView opinionIcon;

  @NonNull
  public final ImageView personalizeIcon;

  @NonNull
  public final TextView bookmarkLabel;

  @NonNull
  public final TextView opinionLabel;

  @NonNull
  public final TextView personalizeLabel;

  @NonNull
  public final TextView socialLoginLabel;

  @NonNull
  public final TextView termsLabel;

  /**
   * Refers to the root itself, not a separate child; bind passes the cast root here and as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TwoLineView header;

  /**
   * Private so that bind is the only caller, which means every argument was found before
   * construction.
   */
  private TutorialRegisterBinding(@NonNull ScrollView rootView,
      @NonNull Button registerGoogleButton, @NonNull Button notNowButton,
      @NonNull Button signInButton, @NonNull ConstraintLayout content,
      @NonNull ImageView bookmarkIcon, @NonNull ImageView opinionIcon,
      @NonNull ImageView personalizeIcon, @NonNull TextView bookmarkLabel,
      @NonNull TextView opinionLabel, @NonNull TextView personalizeLabel,
      @NonNull TextView socialLoginLabel, @NonNull TextView termsLabel,
      @NonNull ScrollView scrollView, @NonNull TwoLineView header) {
    this.rootView = rootView;
    this.registerGoogleButton = registerGoogleButton;
    this.notNowButton = notNowButton;
    this.signInButton = signInButton;
    this.content = content;
    this.bookmarkIcon = bookmarkIcon;
    this.opinionIcon = opinionIcon;
    this.personalizeIcon = personalizeIcon;
    this.bookmarkLabel = bookmarkLabel;
    this.opinionLabel = opinionLabel;
    this.personalizeLabel = personalizeLabel;
    this.socialLoginLabel = socialLoginLabel;
    this.termsLabel = termsLabel;
    this.scrollView = scrollView;
    this.header = header;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, when a lookup returns null and breaks out, it
    // names the missing view for the message below; the searches run in the order written and stop
    // at the first failure.
    missingId: {
      id = ViewIds.btnTutorialRegisterGoogle;
      // findChildViewById infers its return type from the variable, so a view with this id but
      // another class fails with ClassCastException here rather than returning null.
      Button registerGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (registerGoogleButton == null) {
        break missingId;
      }

      id = ViewIds.btnTutorialRegisterNotNow;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = ViewIds.btnTutorialRegisterSignIn;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // A missing content layout stops the chain here, before any icon or label is searched.
      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.ivTutorialRegisterBookmark;
      ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = ViewIds.ivTutorialRegisterOpinion;
      ImageView opinionIcon = ViewBindings.findChildViewById(rootView, id);
      if (opinionIcon == null) {
        break missingId;
      }

      id = ViewIds.ivTutorialRegisterPersonalize;
      ImageView personalizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalizeIcon == null) {
        break missingId;
      }

      id = ViewIds.lblTutorialRegisterBookmark;
      TextView bookmarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLabel == null) {
        break missingId;
      }

      id = ViewIds.lblTutorialRegisterOpinion;
      TextView opinionLabel = ViewBindings.findChildViewById(rootView, id);
      if (opinionLabel == null) {
        break missingId;
      }

      id = ViewIds.lblTutorialRegisterPersonalize;
      TextView personalizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (personalizeLabel == null) {
        break missingId;
      }

      id = ViewIds.lblTutorialRegisterSocialLogin;
      TextView socialLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginLabel == null) {
        break missingId;
      }

      id = ViewIds.lblTutorialRegisterTerms;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root of the wrong type is caught only after the
      // first twelve children are found, and before the header is searched.
      ScrollView scrollView = (ScrollView) rootView;

      // The header is the last required child; only after it is found does the constructor run.
      id = ViewIds.tlvTutorialRegisterHeader;
      TwoLineView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new TutorialRegisterBinding(scrollView, registerGoogleButton, notNowButton,
          signInButton, content, bookmarkIcon, opinionIcon, personalizeIcon, bookmarkLabel,
          opinionLabel, personalizeLabel, socialLoginLabel, termsLabel, scrollView, header);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, making the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
