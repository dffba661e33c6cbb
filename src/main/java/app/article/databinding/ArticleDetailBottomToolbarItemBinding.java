/*
 * Binds a bottom toolbar item layout made of an icon and a text label. inflate adds the layout's
 * views directly into the given parent and then binds that parent, so the parent becomes the
 * binding's root. bind can also be called on its own for any view that already holds both
 * children.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class ArticleDetailBottomToolbarItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  private ArticleDetailBottomToolbarItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks the icon before the label, so when both are missing the exception names the icon's id.
   */
  @NonNull
  public static ArticleDetailBottomToolbarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdResources.article_detail_bottom_toolbar_item_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdResources.article_detail_bottom_toolbar_item_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ArticleDetailBottomToolbarItemBinding(rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleDetailBottomToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before inflating, because the binding needs a
    // parent both to search and to serve as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind(parent) then finds the icon and the label among the parent's children.
    inflater.inflate(LayoutResources.article_detail_bottom_toolbar_item, parent);
    return bind(parent);
  }
}
