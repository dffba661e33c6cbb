/*
 * Binds one followed item to its row: the item becomes the view tag, its name is shown, and the
 * toggle shows only in edit mode.
 */
package app.articlelist

import android.view.View
import app.follow.FollowedItem
import app.followed.NorvaDorViewHolder

class ArticleViewHolder(viewItem: View) : NorvaDorViewHolder(viewItem) {

    override fun bind(item: FollowedItem, inEditMode: Boolean) {
        this.inEditMode = inEditMode
        itemView.run {
            tag = item
            nameView.text = item.name
            updateCheckbox(item.canBeDeleted)
            setToggleVisible(inEditMode)
        }
    }
}
