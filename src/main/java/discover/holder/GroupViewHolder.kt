/*
 * Holds a group header row and writes its group name into the TextView, looking the view up again
 * on every bind.
 */
package discover.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.follow.TopicRow
import discover.R

/**
 * Group header showing the group name.
 */
class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: TopicRow.TopicHeader) {
        val groupView: TextView = itemView.findViewById(R.id.discover_group_name)
        groupView.text = item.groupName
    }
}
