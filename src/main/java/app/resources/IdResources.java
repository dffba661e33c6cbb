/*
 * Gives an int to each named identifier as public static final fields read through the class name.
 * The fields are constant variables, so javac inlines their values where they are used and they
 * can serve as switch case labels; callers must be recompiled after any change. No two fields in
 * the class share a value, so a lookup by value finds at most one name. Declaration order stops
 * following value order in the last groups of fields.
 */
package app.resources;

/**
 * Has only static members and no declared constructor, so the implicit public constructor is never
 * needed; read the fields as IdResources.name.
 */
public final class IdResources {

    /**
     * Values rise through the declarations up to the thumbnail-view field, then restart lower with
     * the deeplink group; treat each value as opaque and compare values only for equality.
     */
    public static final int actionComments = 2131361854;

    public static final int actionGallery = 2131361862;

    public static final int actionJwVideo = 2131361874;

    public static final int actionYoutubeVideo = 2131361894;

    public static final int article_content_factbox_affiliate = 2131361949;

    public static final int article_content_factbox_body = 2131361950;

    public static final int article_content_factbox_sponsorship = 2131361951;

    public static final int article_content_factbox_title = 2131361952;

    public static final int article_detail_bottom_navigation = 2131361953;

    /**
     * The bottom toolbar entries take consecutive values from 2131361953 to 2131361959, but each
     * must still be referenced by its own name, not as an offset from the first.
     */
    public static final int article_detail_bottom_toolbar_bookmarks = 2131361954;

    public static final int article_detail_bottom_toolbar_comments = 2131361955;

    public static final int article_detail_bottom_toolbar_item_icon = 2131361956;

    public static final int article_detail_bottom_toolbar_item_label = 2131361957;

    public static final int article_detail_bottom_toolbar_share = 2131361958;

    public static final int article_detail_bottom_toolbar_text_resize = 2131361959;

    public static final int article_lead_media_author = 2131361960;

    public static final int article_lead_media_author_image = 2131361961;

    public static final int article_lead_media_author_job_title = 2131361962;

    public static final int article_lead_media_author_name = 2131361963;

    public static final int article_lead_media_heading = 2131361964;

    public static final int article_lead_media_image_icon = 2131361965;

    public static final int article_lead_media_image_view = 2131361966;

    public static final int article_lead_media_lead_text = 2131361967;

    public static final int article_lead_media_left_guideline = 2131361968;

    public static final int article_lead_media_opinion_background = 2131361969;

    public static final int article_lead_media_right_guideline = 2131361970;

    public static final int article_lead_media_separator = 2131361971;

    public static final int article_lead_media_timestamp = 2131361972;

    /**
     * The name mixes case (ProgressBar); Java field names are case-sensitive, so callers must
     * match it exactly.
     */
    public static final int article_loading_ProgressBar = 2131361973;

    public static final int article_loading_dialog_TextView = 2131361974;

    public static final int author_bio_progress_bar = 2131361980;

    public static final int author_bio_textView = 2131361981;

    public static final int author_follow_button = 2131361982;

    public static final int author_follow_checkbox = 2131361983;

    public static final int author_imageView = 2131361984;

    public static final int author_name_textView = 2131361985;

    public static final int authors_label_textView = 2131361986;

    public static final int authors_list_container = 2131361987;

    public static final int barrierCover = 2131361996;

    public static final int barrierOverFlowingView = 2131361997;

    public static final int btnDismiss = 2131362039;

    public static final int btnRead = 2131362070;

    public static final int btnRequestTextToSpeech = 2131362073;

    public static final int btnSubscribe = 2131362083;

    public static final int btnSubscription = 2131362084;

    public static final int btnWebErrorRefresh = 2131362097;

    public static final int btvArticleDetail = 2131362099;

    public static final int clArticleDetail = 2131362176;

    public static final int clArticleDetailNoContent = 2131362177;

    /**
     * clZalvoLio and clWelveRixToolbar sit at 2131362182 and 2131362184, which leaves 2131362183
     * unassigned in this class.
     */
    public static final int clZalvoLio = 2131362182;

    public static final int clWelveRixToolbar = 2131362184;

    public static final int comments_count_bottom_separator = 2131362215;

    public static final int comments_count_button = 2131362216;

    public static final int comments_count_textView = 2131362217;

    public static final int comments_count_top_separator = 2131362218;

    public static final int coolArticleDetail = 2131362265;

    public static final int divArticleMore = 2131362321;

    public static final int divArticleMoreTop = 2131362322;

    public static final int fabArticleDetail = 2131362414;

    public static final int fblArticleMoreTags = 2131362418;

    /**
     * flArticleDetailAd, flArticleDetailComments and flArticleDetailSingle are 2131362438,
     * 2131362439 and 2131362441; the skipped 2131362440 is taken by flArticleDetailRoot further
     * down, so values from different declaration groups interleave.
     */
    public static final int flArticleDetailAd = 2131362438;

    public static final int flArticleDetailComments = 2131362439;

    public static final int flArticleDetailSingle = 2131362441;

    public static final int flLeadMediaTag = 2131362442;

    public static final int flMelsadex = 2131362444;

    public static final int gevComments = 2131362495;

    public static final int includeImageContentCaption = 2131362541;

    public static final int instagram_webview = 2131362548;

    public static final int ivBackArrow = 2131362553;

    /**
     * The five cover fields run from 2131362559 to 2131362563 as a single block, yet each literal
     * stands alone, so changing one does not shift the others.
     */
    public static final int ivCover = 2131362559;

    public static final int ivCoverBlurred = 2131362560;

    public static final int ivCoverIcon = 2131362561;

    public static final int ivCoverShareIcon = 2131362562;

    public static final int ivCoverVertical = 2131362563;

    public static final int ivLogo = 2131362574;

    public static final int ivOverFlowing = 2131362579;

    public static final int ivTeaserIndexBackground = 2131362593;

    public static final int ivWebError = 2131362598;

    public static final int lblArticleLeadAffiliate = 2131362618;

    public static final int lblArticleLeadDuration = 2131362619;

    public static final int lblArticleLeadMediaLive = 2131362620;

    public static final int lblArticleLeadMediaSubType = 2131362621;

    public static final int lblArticleLeadMegaphone = 2131362622;

    public static final int lblArticleMoreTagsTitle = 2131362623;

    public static final int lblContentNotAvailable = 2131362628;

    public static final int lblImageContentCaption = 2131362629;

    public static final int lblImageContentCredit = 2131362630;

    public static final int lblOverFlowingFullWidth = 2131362631;

    public static final int lblWebEmbeddedContentTitle = 2131362639;

    public static final int llArticleDetailBottomContainer = 2131362656;

    public static final int llArticleDetailNoContent = 2131362657;

    public static final int llLiveEventProgressBar = 2131362661;

    public static final int llOverFlowingParagraphs = 2131362668;

    /**
     * Values jump from llOverFlowingParagraphs at 2131362668 to 2131362889 here; gaps of any size
     * occur, and a field declared later takes 2131362673 inside this one.
     */
    public static final int pbArticleDetailExternalLoading = 2131362889;

    public static final int pbArticleDetailWebView = 2131362890;

    public static final int pbComments = 2131362892;

    public static final int pbLoading = 2131362894;

    public static final int pbTextToSpeech = 2131362897;

    public static final int rvArticleDetail = 2131362967;

    public static final int tbArticleDetail = 2131363105;

    public static final int text_size_seekbar = 2131363157;

    public static final int tvAllowanceInfo = 2131363228;

    public static final int tvCaption = 2131363231;

    public static final int tvDescription = 2131363239;

    public static final int tvInfo = 2131363256;

    public static final int tvResetInfo = 2131363276;

    public static final int tvTeaserIndex = 2131363301;

    public static final int tvWebError = 2131363309;

    public static final int vArticleLeadAffiliate = 2131363347;

    public static final int viewAppBar = 2131363368;

    public static final int viewNoConnection = 2131363373;

    public static final int viewPaywall = 2131363374;

    public static final int vpArticleDetail = 2131363387;

    public static final int webViewArticleDetail = 2131363393;

    public static final int webViewLiveEvent = 2131363394;

    public static final int web_embedded_button = 2131363395;

    public static final int wvComments = 2131363407;

    public static final int wvPuzzle = 2131363409;

    public static final int youtube_thumbnail_view = 2131363416;

    /**
     * Starts a second run of declarations whose values, 2131361946 to 2131361948, are lower than
     * every field after actionYoutubeVideo; they come just before
     * article_content_factbox_affiliate at 2131361949.
     */
    public static final int articleDetailDeeplink = 2131361946;

    public static final int articleWrapperFragment = 2131361947;

    public static final int article_WebView_RelativeLayout = 2131361948;

    public static final int deeplink = 2131362287;

    public static final int externalArticleDeeplink = 2131362413;

    public static final int flArticleDetailRoot = 2131362440;

    public static final int singleArticleFlow = 2131363019;

    public static final int taboola_ad_icon = 2131363088;

    /**
     * Shares its name with a DrawableResources field but not its value (2131363089 here,
     * 2131231678 there); with static imports of both classes the simple name is ambiguous, so
     * qualify it with the class name.
     */
    public static final int taboola_shadow_top = 2131363089;

    public static final int taboola_sponsored_text = 2131363090;

    public static final int taboola_title = 2131363091;

    /**
     * Declared after the run ending at 2131363091 yet valued 2131362673, so listing this class by
     * value gives a different order from the source.
     */
    public static final int llTaboolaFeedItem = 2131362673;

    public static final int puzzleArticleFragment = 2131362942;

    public static final int vfCommentsFragment = 2131363362;

    /**
     * The last field is valued 2131363307, below vfCommentsFragment just before it; by value it
     * sits between tvTeaserIndex (2131363301) and tvWebError (2131363309).
     */
    public static final int tvTitle = 2131363307;
}
