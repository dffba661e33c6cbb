/*
 * Maps drawable names to fixed int ids for icons, shapes, placeholders and house-ad images; as
 * literal static finals, they compile into callers as plain numbers.
 */
package app.resource.ids;

public final class DrawableResources {
    public static final int article_media_share_btn_bg = 2131230897;
    /**
     * The three house-ad drawables (dark_mode_house_ad, following_house_ad, tag_house_ad) resemble
     * the names of the houseads_ layouts only loosely, and nothing here ties each image to a
     * layout.
     */
    public static final int dark_mode_house_ad = 2131231033;
    public static final int following_house_ad = 2131231128;
    public static final int ic_arrow_back_article = 2131231137;
    public static final int ic_arrow_back_primary = 2131231138;
    public static final int ic_arrow_back_white = 2131231139;
    public static final int ic_bookmarks = 2131231146;
    /**
     * Paired states such as ic_checkbox_off and ic_checkbox_on, or ic_mode_edit and
     * ic_mode_edit_close, are separate ids with unrelated values.
     */
    public static final int ic_checkbox_off = 2131231158;
    public static final int ic_checkbox_on = 2131231159;
    public static final int ic_close = 2131231162;
    public static final int ic_comment = 2131231163;
    public static final int ic_edit = 2131231175;
    public static final int ic_fab_delete = 2131231178;
    /**
     * These are the general error images for loading, no connection and web errors.
     */
    public static final int ic_general_error_loading = 2131231182;
    public static final int ic_general_error_no_connection = 2131231183;
    public static final int ic_general_error_web = 2131231184;
    public static final int ic_launcher_background = 2131231247;
    public static final int ic_launcher_foreground = 2131231248;
    public static final int ic_light_dark = 2131231249;
    public static final int ic_mode_edit = 2131231263;
    public static final int ic_mode_edit_close = 2131231264;
    public static final int ic_play = 2131231415;
    public static final int ic_profile_default_avatar = 2131231433;
    public static final int ic_read = 2131231437;
    public static final int ic_subscription = 2131231445;
    public static final int ic_tapatag = 2131231451;
    public static final int ic_topic_checked_v2 = 2131231461;
    public static final int placeholder_solid_gray = 2131231589;
    public static final int shape_article_index_circle_background = 2131231645;
    public static final int shape_article_index_filled_circle_background = 2131231646;
    public static final int shape_divider_dotted = 2131231652;
    public static final int shape_primary = 2131231665;
    public static final int shape_round_background = 2131231668;
    public static final int shape_rounded_red = 2131231669;
    public static final int tag_house_ad = 2131231679;
}
