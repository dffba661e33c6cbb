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
 * Exactly one binding is expected to be non-null, and each view resolves from the first non-null
 * binding in order v, h, pt. If all three are null, every non-null view below fails with a
 * NullPointerException during construction.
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
     * The `!!` applies only to the h/pt fallback, so a non-null v never reaches it.
     */
    val coverImage: AppCompatImageView =
        primaryViews?.ivTeaserCover ?: (secondaryViews?.ivTeaserCover ?: tertiaryViews?.ivTeaserCover)!!

    val teaserLayout: ConstraintLayout =
        primaryViews?.clTeaser ?: (secondaryViews?.clTeaser ?: tertiaryViews?.clTeaser)!!

    val headlineView: TextView =
        primaryViews?.tvTeaserHeadline ?: (secondaryViews?.tvTeaserHeadline ?: tertiaryViews?.tvTeaserHeadline)!!

    /**
     * Only the primary layout has lead text, so this is null for the horizontal and popular-tags
     * layouts.
     */
    val leadTextView: TextView? = primaryViews?.leadText

    val tagView: AppCompatTextView =
        primaryViews?.tvTeaserTag ?: (secondaryViews?.tvTeaserTag ?: tertiaryViews?.tvTeaserTag)!!

    val fabView: AppCompatImageView =
        primaryViews?.fabTeaser ?: (secondaryViews?.fabTeaser ?: tertiaryViews?.fabTeaser)!!

    val flagView: TextView = primaryViews?.tvTeaserFlag ?: (secondaryViews?.tvTeaserFlag ?: tertiaryViews?.tvTeaserFlag)!!

    val separatorView: View =
        primaryViews?.viewTeaserSeparator ?: (secondaryViews?.viewTeaserSeparator ?: tertiaryViews?.viewTeaserSeparator)!!

    val timestampView: TextView =
        primaryViews?.tvTeaserTimestamp ?: (secondaryViews?.tvTeaserTimestamp ?: tertiaryViews?.tvTeaserTimestamp)!!

    val commentsCountView: TextView =
        primaryViews?.tvTeaserCommentsCount ?: (secondaryViews?.tvTeaserCommentsCount
            ?: tertiaryViews?.tvTeaserCommentsCount)!!

    val commentButton: ImageView =
        primaryViews?.btnTeaserComment ?: (secondaryViews?.btnTeaserComment
            ?: tertiaryViews?.btnTeaserComment)!!

    val bookmarkButton: AnimatedButton =
        primaryViews?.btnTeaserBookmark ?: (secondaryViews?.btnTeaserBookmark
            ?: tertiaryViews?.btnTeaserBookmark)!!
}
