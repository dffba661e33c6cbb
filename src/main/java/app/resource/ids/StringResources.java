/*
 * Maps string names to fixed int ids for titles, error texts, loading texts, house-ad copy, legal
 * text and time formats. Each is a literal static final, so callers get the number compiled in and
 * must be rebuilt if a value changes.
 */
package app.resource.ids;

public final class StringResources {
    public static final int app_name = 2132017187;
    public static final int article_detail_time_format = 2132017216;
    public static final int bookmarks_title = 2132017234;
    public static final int button_connection_refresh = 2132017249;
    /**
     * Error strings come in two sets, no connection and unknown. Each set has a content
     * description plus display text: info and lead for no connection, title and description for
     * unknown.
     */
    public static final int error_no_connection_content_desc = 2132017410;
    public static final int error_no_connection_info_text = 2132017411;
    public static final int error_no_connection_lead_text = 2132017412;
    public static final int error_unknown_content_desc = 2132017416;
    public static final int error_unknown_description = 2132017417;
    public static final int error_unknown_title = 2132017418;
    /**
     * The feature_disc_ strings pair a primary with a secondary text, for add topic and for
     * authors.
     */
    public static final int feature_disc_add_topic_primary_text = 2132017484;
    public static final int feature_disc_add_topic_secondary_text = 2132017485;
    public static final int feature_disc_authors_primary_text = 2132017486;
    public static final int feature_disc_authors_secondary_text = 2132017487;
    public static final int followed_tags_menu_edit = 2132017518;
    /**
     * Time wording uses separate one and many ids for hours and minutes, next to just_now. These
     * are plain ids with no count logic, so the caller chooses between, for example, hours_one and
     * hours_many.
     */
    public static final int hours_many = 2132017539;
    public static final int hours_one = 2132017540;
    /**
     * House-ad copy pairs a title with a subtitle for follow, lightdark and tapatag.
     */
    public static final int houseads_follow_subtitle = 2132017541;
    public static final int houseads_follow_title = 2132017542;
    public static final int houseads_lightdark_subtitle = 2132017543;
    public static final int houseads_lightdark_title = 2132017544;
    public static final int houseads_tapatag_subtitle = 2132017545;
    public static final int houseads_tapatag_title = 2132017546;
    public static final int icons_dynamic_font = 2132017548;
    public static final int just_now = 2132017552;
    public static final int legal_highlight_privacy = 2132017637;
    public static final int legal_highlight_terms = 2132017638;
    public static final int legal_warning_terms_conditions = 2132017639;
    public static final int loading = 2132017646;
    public static final int loading_articles_bottom_text = 2132017647;
    public static final int loading_articles_content_desc = 2132017648;
    public static final int loading_articles_top_text = 2132017649;
    public static final int minutes_many = 2132017708;
    public static final int minutes_one = 2132017709;
    public static final int native_ad_advertisement = 2132017817;
    public static final int remove_ads = 2132017877;
    public static final int sections_icon = 2132017888;
    public static final int share = 2132017889;
    public static final int snackbar_topic_added = 2132017901;
    public static final int snackbar_topic_removed = 2132017903;
    public static final int texttospeech_tap_to_listen = 2132017992;
    public static final int toolbar_navigation_content_desc = 2132018000;
    public static final int trinity_mirror_format_pattern = 2132018043;
    public static final int web_view_error_message = 2132018228;
}
