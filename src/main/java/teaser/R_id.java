/*
 * Aliases the view ids found inside teaser layouts, so teaser code can reach them through this
 * package rather than the app's R class. The ids cover the cover image, headline, lead text, tag,
 * flag, timestamp and comment count. They also cover the bookmark, comment and play controls, the
 * floating button, a separator and a vertical guideline.
 */
package teaser;

import com.solrodor.getwestlondon.R;

/**
 * Aliases of the view ids inside the teaser layouts.
 */
public final class R_id {
    public static final int btnTeaserBookmark = R.id.btnTeaserBookmark;
    public static final int btnTeaserComment = R.id.btnTeaserComment;
    public static final int btnTeaserPlay = R.id.btnTeaserPlay;
    public static final int fabTeaser = R.id.fabTeaser;
    public static final int ivTeaserCover = R.id.ivTeaserCover;
    public static final int tvTeaserCommentsCount = R.id.tvTeaserCommentsCount;
    public static final int tvTeaserFlag = R.id.tvTeaserFlag;
    public static final int tvTeaserHeadline = R.id.tvTeaserHeadline;
    public static final int tvTeaserLeadText = R.id.tvTeaserLeadText;
    public static final int tvTeaserPlay = R.id.tvTeaserPlay;
    public static final int tvTeaserTag = R.id.tvTeaserTag;
    public static final int tvTeaserTimestamp = R.id.tvTeaserTimestamp;
    public static final int vertical_teaser_guideline = R.id.vertical_teaser_guideline;
    public static final int viewTeaserSeparator = R.id.viewTeaserSeparator;
}
