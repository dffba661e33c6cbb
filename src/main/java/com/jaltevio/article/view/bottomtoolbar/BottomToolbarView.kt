/*
 * Fills a bar with one equal-width cell per menu item; each cell holds an inflated icon-and-label
 * layout and carries the item's id. Setting the items rebuilds every cell and replaces clicks with
 * one flow per item, which emits that id on each tap. The companion lists four standard items and
 * later updates cells by finding them through the same ids.
 */
package com.jaltevio.article.view.bottomtoolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.article.databinding.ArticleDetailBottomToolbarItemBinding
import app.resources.IdResources
import app.resources.DrawableResources
import app.resources.StringResources2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import reactivecircus.flowbinding.android.view.clicks

/**
 * The article's bottom bar: one icon-and-label item a menu item, each clickable by its id.
 */
class BottomToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Holds three resource ids: the cell's view id, which later lookups depend on, the icon and
     * the label text.
     */
    class MenuItem(@IdRes val id: Int, @DrawableRes val icon: Int, @StringRes val label: Int)

    /** Each item's clicks, as its id. */
    var clicks: List<Flow<Int>> = emptyList()
        private set

    fun setMenuItems(items: List<MenuItem>, flag: String) {
        // Old cells are removed first, so calling again replaces the items instead of appending;
        // the old click flows are replaced too.
        removeAllViews()
        clicks = items.map { item ->
            val cell = FrameLayout(context)
            // The cell takes the item's id so the companion's findViewById calls can reach it.
            cell.id = item.id
            val itemBinding = ArticleDetailBottomToolbarItemBinding.inflate(LayoutInflater.from(context), cell)
            itemBinding.icon.setImageResource(item.icon)
            itemBinding.label.setText(item.label)
            // Width 0 with weight 1 shares the bar equally; with four items, each cell gets a
            // quarter.
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // Maps each click to the item's id, so a single collector can tell the items apart.
            cell.clicks().map { item.id }
        }
    }

    companion object {
        /**
         * The list order is the order in which the cells are added to the bar.
         */
        fun getMenuItems(context: Context, flag: String): List<MenuItem> = listOf(
            MenuItem(IdResources.article_detail_bottom_toolbar_share, DrawableResources.ic_bottom_toolbar_share, StringResources2.article_bottom_toolbar_share_content_desc),
            MenuItem(IdResources.article_detail_bottom_toolbar_bookmarks, DrawableResources.ic_bottom_toolbar_unbookmarked, StringResources2.article_bottom_toolbar_bookmarks_text),
            MenuItem(IdResources.article_detail_bottom_toolbar_text_resize, DrawableResources.ic_bottom_toolbar_text_resize, StringResources2.article_bottom_toolbar_text_resize_text),
            MenuItem(IdResources.article_detail_bottom_toolbar_comments, DrawableResources.ic_bottom_toolbar_comment, StringResources2.article_bottom_toolbar_comments_text),
        )

        /** A bookmarked article shows the bookmark item selected. */
        fun setBookmarked(view: BottomToolbarView, bookmarked: Boolean) {
            // Binds the existing cell and swaps only its icon; nothing happens if no bookmark cell
            // was added.
            view.findViewById<FrameLayout>(IdResources.article_detail_bottom_toolbar_bookmarks)
                ?.let { ArticleDetailBottomToolbarItemBinding.bind(it) }
                ?.icon?.setImageResource(
                    if (bookmarked) DrawableResources.ic_bottom_toolbar_bookmarked else DrawableResources.ic_bottom_toolbar_unbookmarked
                )
        }

        fun setCommented(view: BottomToolbarView, enabled: Boolean) {
            // Enables or disables only the cell found by id; nothing happens if that item is
            // absent.
            view.findViewById<FrameLayout>(IdResources.article_detail_bottom_toolbar_comments)?.isEnabled = enabled
        }

        fun setShared(view: BottomToolbarView, enabled: Boolean) {
            view.findViewById<FrameLayout>(IdResources.article_detail_bottom_toolbar_share)?.isEnabled = enabled
        }
    }
}
