/*
 * Collects the child views of an inflated teaser binding into typed fields for the article view.
 * Each field reads its view once, at construction. Some field names differ from the binding names:
 * bodyText holds headline, headlineText holds leadText, and summaryText holds text.
 */
package teaser

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding3.WelveRixTeaserBinding as ViewWelveRixTeaserBinding
import com.jaltevio.teaser.view.AnimatedButton

internal class TeaserViewHolder(v: ViewWelveRixTeaserBinding?) {

    /**
     * The binding parameter is nullable, but every field uses !!, so a null binding, or a null
     * nested imageBinding, throws NullPointerException during construction.
     */
    val indexCircle: AppCompatImageView = v?.indexBackground!!
    val indexText: AppCompatTextView = v?.index!!
    val footer: LinearLayout = v?.container!!
    val bodyText: TextView = v?.headline!!
    val headlineText: TextView = v?.leadText!!
    val summaryText: TextView = v?.text!!
    val tagText: AppCompatTextView = v?.tag!!
    val bottomView: View = v?.separator!!
    val commentsCount: TextView = v?.commentsCount!!
    val commentsIcon: ImageView = v?.commentButton!!
    val bookmarkButton: AnimatedButton = v?.bookmarkButton!!
    val teaserImage: AppCompatImageView = v?.imageBinding?.summaryImage!!
}
