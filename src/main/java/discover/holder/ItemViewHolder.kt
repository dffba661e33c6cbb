/*
 * RecyclerView holder with an empty body that only keeps its view.
 */
package discover.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
