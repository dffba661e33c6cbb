/*
 * Mirrors view ids from this package's R class as static final int fields, each copied from the
 * R.id field of the same name when Id initialises. Every initialiser names its R.id field
 * directly, so a removed or renamed resource id makes this class fail to compile.
 */
package app.welverix.resources;

public final class Id {
    public static final int appbar = R.id.appbar;
    public static final int btnNotify = R.id.btnNotify;
    public static final int btnTeaserBookmark = R.id.btnTeaserBookmark;
    public static final int btnTeaserComment = R.id.btnTeaserComment;
    public static final int btnTryAgain = R.id.btnTryAgain;
    public static final int clWelveRixTeaser = R.id.clWelveRixTeaser;
    /**
     * The numbered ids come in three parallel sets of five: the index containers here, ivTeaser1
     * to 5 IndexBackground, and tvTeaser1 to 5 Index.
     */
    public static final int clTeaser1IndexContainer = R.id.clTeaser1IndexContainer;
    public static final int clTeaser2IndexContainer = R.id.clTeaser2IndexContainer;
    public static final int clTeaser3IndexContainer = R.id.clTeaser3IndexContainer;
    public static final int clTeaser4IndexContainer = R.id.clTeaser4IndexContainer;
    public static final int clTeaser5IndexContainer = R.id.clTeaser5IndexContainer;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int general_error_title = R.id.general_error_title;
    public static final int ivWelveRixErrorImage = R.id.ivWelveRixErrorImage;
    public static final int ivSummaryImage = R.id.ivSummaryImage;
    public static final int ivTeaser1IndexBackground = R.id.ivTeaser1IndexBackground;
    public static final int ivTeaser2IndexBackground = R.id.ivTeaser2IndexBackground;
    public static final int ivTeaser3IndexBackground = R.id.ivTeaser3IndexBackground;
    public static final int ivTeaser4IndexBackground = R.id.ivTeaser4IndexBackground;
    public static final int ivTeaser5IndexBackground = R.id.ivTeaser5IndexBackground;
    /**
     * Un-numbered counterparts of the numbered background and index sets; both forms are exposed
     * side by side.
     */
    public static final int ivTeaserIndexBackground = R.id.ivTeaserIndexBackground;
    public static final int lavWelveRixLoading = R.id.lavWelveRixLoading;
    /**
     * The constant copies the resource name llLoadindView exactly, so references must use this
     * exact name.
     */
    public static final int llLoadindView = R.id.llLoadindView;
    public static final int llSummaryView = R.id.llSummaryView;
    public static final int llWelcomeView = R.id.llWelcomeView;
    public static final int news_digest_toolbar = R.id.news_digest_toolbar;
    public static final int newsDigestfragment = R.id.newsDigestfragment;
    public static final int root = R.id.root;
    public static final int rvWelveRix = R.id.rvWelveRix;
    public static final int tvErrorDescription = R.id.tvErrorDescription;
    public static final int tvErrorTitle = R.id.tvErrorTitle;
    public static final int tvReadStatus = R.id.tvReadStatus;
    public static final int tvSummaryText = R.id.tvSummaryText;
    public static final int tvTeaser1Index = R.id.tvTeaser1Index;
    public static final int tvTeaser2Index = R.id.tvTeaser2Index;
    public static final int tvTeaser3Index = R.id.tvTeaser3Index;
    public static final int tvTeaser4Index = R.id.tvTeaser4Index;
    public static final int tvTeaser5Index = R.id.tvTeaser5Index;
    public static final int tvTeaserCommentsCount = R.id.tvTeaserCommentsCount;
    public static final int tvTeaserHeadline = R.id.tvTeaserHeadline;
    public static final int tvTeaserIndex = R.id.tvTeaserIndex;
    public static final int tvTeaserLeadText = R.id.tvTeaserLeadText;
    public static final int tvTeaserTag = R.id.tvTeaserTag;
    public static final int tvTeaserText = R.id.tvTeaserText;
    public static final int tvWelcome = R.id.tvWelcome;
    public static final int vCenter = R.id.vCenter;
    public static final int vError = R.id.vError;
    public static final int viewImage = R.id.viewImage;
    public static final int viewTeaserSeparator = R.id.viewTeaserSeparator;
}
