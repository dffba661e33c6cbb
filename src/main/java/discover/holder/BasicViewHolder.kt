/*
 * RecyclerView holder that only wraps its view, with no binding logic.
 */
package discover.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view)
