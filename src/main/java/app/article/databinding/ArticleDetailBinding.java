/*
 * Wraps an already inflated article detail screen layout and gives callers typed, non-null
 * references to its toolbars, pager, paywall view, floating button, loading indicator and
 * container views. Callers pass the layout's root to bind. It looks up each child by resource id
 * in a fixed order and throws as soon as one required view is absent. If every view is found, it
 * builds the binding through the private constructor. The result never changes: each reference is
 * assigned once and read through the public final fields, and getRoot returns the root that was
 * passed in.
 */
package app.article.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.IdResources;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView;
import com.jaltevio.article.view.zalvolio.ZalvoLioView;

/**
 * Instances exist only through bind, because the constructor is private. There is no inflate
 * method in this class, so the layout must already be inflated before it is bound.
 */
public final class ArticleDetailBinding implements ViewBinding {
  /**
   * Holds the same object as container, because bind passes the root under both names, so getRoot
   * and the public container field return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomToolbarView bottomToolbar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout welveRixToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout commentsContainer;

  @NonNull
  public final FrameLayout singleContainer;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView teaserIndexBackground;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressBar externalLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView teaserIndex;

  @NonNull
  public final ZalvoLioView paywallView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Performs no checks of its own; bind has already made sure that each argument is non-null
   * before calling it.
   */
  private ArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomToolbarView bottomToolbar, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout welveRixToolbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout commentsContainer, @NonNull FrameLayout singleContainer,
      @NonNull AppCompatImageView backArrow, @NonNull AppCompatImageView teaserIndexBackground,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressBar externalLoading,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView teaserIndex,
      @NonNull ZalvoLioView paywallView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.container = container;
    this.welveRixToolbar = welveRixToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.fab = fab;
    this.adContainer = adContainer;
    this.commentsContainer = commentsContainer;
    this.singleContainer = singleContainer;
    this.backArrow = backArrow;
    this.teaserIndexBackground = teaserIndexBackground;
    this.bottomContainer = bottomContainer;
    this.externalLoading = externalLoading;
    this.toolbar = toolbar;
    this.teaserIndex = teaserIndex;
    this.paywallView = paywallView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which returns null for a root that is not a
   * ViewGroup and otherwise searches only inside the root's children, never matching the root
   * itself. The checks run in the order written, so the reported id is always the earliest missing
   * one. For example, if both fab and pager are absent, the search stops at fabArticleDetail and
   * pager is never looked up.
   */
  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdResources.btvArticleDetail;
      BottomToolbarView bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so it needs no lookup and can never
      // be the reported missing view. A root that is not a ConstraintLayout fails here with a
      // ClassCastException before any later id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdResources.clWelveRixToolbar;
      ConstraintLayout welveRixToolbar = ViewBindings.findChildViewById(rootView, id);
      if (welveRixToolbar == null) {
        break missingId;
      }

      id = IdResources.coolArticleDetail;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = IdResources.fabArticleDetail;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = IdResources.flArticleDetailAd;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = IdResources.flArticleDetailComments;
      FrameLayout commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = IdResources.flArticleDetailSingle;
      FrameLayout singleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleContainer == null) {
        break missingId;
      }

      id = IdResources.ivBackArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = IdResources.ivTeaserIndexBackground;
      AppCompatImageView teaserIndexBackground = ViewBindings.findChildViewById(rootView, id);
      if (teaserIndexBackground == null) {
        break missingId;
      }

      id = IdResources.llArticleDetailBottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = IdResources.pbArticleDetailExternalLoading;
      ProgressBar externalLoading = ViewBindings.findChildViewById(rootView, id);
      if (externalLoading == null) {
        break missingId;
      }

      id = IdResources.tbArticleDetail;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdResources.tvTeaserIndex;
      AppCompatTextView teaserIndex = ViewBindings.findChildViewById(rootView, id);
      if (teaserIndex == null) {
        break missingId;
      }

      id = IdResources.viewPaywall;
      ZalvoLioView paywallView = ViewBindings.findChildViewById(rootView, id);
      if (paywallView == null) {
        break missingId;
      }

      id = IdResources.vpArticleDetail;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reaching this line means all fifteen child lookups succeeded. The root is cast again for
      // the private rootView field.
      return new ArticleDetailBinding((ConstraintLayout) rootView, bottomToolbar, container,
          welveRixToolbar, coordinatorLayout, fab, adContainer, commentsContainer, singleContainer,
          backArrow, teaserIndexBackground, bottomContainer, externalLoading, toolbar, teaserIndex,
          paywallView, pager);
    }
    // Reached only through a break, so id still holds the value of the lookup that failed.
    // getResourceName turns that value into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so a caller never receives a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
