/*
 * Binds one followed author into a list row: it sets the name, the delete checkbox and the
 * edit-mode toggle through the base holder, and loads the author image into an icon.
 */
package app.author.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import app.follow.FollowedItem
import app.followed.NorvaDorViewHolder
import app.followed.resources.FollowedDrawableResources
import app.followed.resources.FollowedIdResources

import ui.ImageLoader

/**
 * View holder for representation of followed author. Displays image and author name.
 */
class FollowedAuthorViewHolder(viewItem: View) : NorvaDorViewHolder(viewItem) {

   /**
    * The icon view is looked up once, on first use.
    */
   private val iconView: ImageView by lazy { itemView.findViewById(FollowedIdResources.followed_author_icon) }

   override fun bind(item: FollowedItem, inEditMode: Boolean) {
      this.inEditMode = inEditMode
      itemView.tag = item
      nameView.text = item.name
      updateCheckbox(item.canBeDeleted)
      setToggleVisible(inEditMode)

      val placeholder: Drawable? =
         AppCompatResources.getDrawable(itemView.context, FollowedDrawableResources.ic_author_placeholder)
      // The placeholder stays while the image URL loads and is center-cropped into the icon.
      ImageLoader.with(itemView.context)
         .load(item.imageUrl)
         .centerCrop()
         .placeholder(placeholder)
         .into(iconView)
   }
}
