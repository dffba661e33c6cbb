/*
 * Wraps whichever of the three teaser layout bindings is supplied and exposes one common set of
 * views, so binding code works the same for every layout. Each view is taken from the first
 * non-null binding, in the order primary, secondary, tertiary. The trailing !! throws a
 * NullPointerException during construction if none of the bindings provides that view. Only
 * leadTextView is read from the primary binding alone, so it is nullable.
 */
package app.teaser3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevio.teaser.view.AnimatedButton
import app.ui.binding4.HorizontalTeaserBinding
import app.ui.binding4.PopularTagsTeaserBinding
import app.ui.binding4.TeaserBinding

/**
 * At least one binding must be non-null; if all three are null, the first property initializer
 * fails and the holder cannot be created.
 */
open class TeaserViewHolder constructor(
    v: TeaserBinding?,
    h: HorizontalTeaserBinding?,
    pt: PopularTagsTeaserBinding?,
) {
    private val primaryViews: TeaserBinding? = v
    private val secondaryViews: HorizontalTeaserBinding? = h
    private val tertiaryViews: PopularTagsTeaserBinding? = pt

    /**
     * When several bindings are passed, the earlier one wins; for example, with both v and h
     * given, the cover comes from v.
     */
    val coverImage: AppCompatImageView =
        primaryViews?.cover ?: (secondaryViews?.cover ?: tertiaryViews?.cover)!!

    val teaserLayout: ConstraintLayout =
        primaryViews?.container ?: (secondaryViews?.container ?: tertiaryViews?.container)!!

    val headlineView: TextView =
        primaryViews?.headline ?: (secondaryViews?.headline ?: tertiaryViews?.headline)!!

    /**
     * Null for the horizontal and popular-tags layouts, so callers must handle a missing lead text
     * view.
     */
    val leadTextView: TextView? = primaryViews?.leadText

    val tagView: AppCompatTextView =
        primaryViews?.tag ?: (secondaryViews?.tag ?: tertiaryViews?.tag)!!

    val fabView: AppCompatImageView =
        primaryViews?.fab ?: (secondaryViews?.fab ?: tertiaryViews?.fab)!!

    val flagView: TextView = primaryViews?.flag ?: (secondaryViews?.flag ?: tertiaryViews?.flag)!!

    val separatorView: View =
        primaryViews?.separator ?: (secondaryViews?.separator ?: tertiaryViews?.separator)!!

    val timestampView: TextView =
        primaryViews?.timestamp ?: (secondaryViews?.timestamp ?: tertiaryViews?.timestamp)!!

    val commentsCountView: TextView =
        primaryViews?.commentsCount ?: (secondaryViews?.commentsCount
            ?: tertiaryViews?.commentsCount)!!

    val commentButton: ImageView =
        primaryViews?.commentButton ?: (secondaryViews?.commentButton
            ?: tertiaryViews?.commentButton)!!

    /**
     * The bookmark control is an AnimatedButton rather than a plain ImageView, and every layout
     * must provide one.
     */
    val bookmarkButton: AnimatedButton =
        primaryViews?.bookmarkButton ?: (secondaryViews?.bookmarkButton
            ?: tertiaryViews?.bookmarkButton)!!
}
