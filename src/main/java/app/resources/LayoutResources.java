/*
 * Binds each layout name to a fixed int as a public static final constant; javac inlines the
 * values into code that reads them, so a changed value needs its callers recompiled.
 */
package app.resources;

public final class LayoutResources {

    /**
     * The first eight values are consecutive, 2131558436 through 2131558443, after which the
     * increments become irregular, so no field may be computed from another.
     */
    public static final int article_content_embedded = 2131558436;

    public static final int article_content_factbox = 2131558437;

    public static final int article_content_texttospeech = 2131558438;

    public static final int article_detail_bottom_toolbar_item = 2131558439;

    public static final int article_detail_lead_media = 2131558440;

    public static final int article_liveevent_content = 2131558441;

    public static final int article_progress_loader = 2131558442;

    public static final int article_webview_detail = 2131558443;

    public static final int author_follow_item = 2131558444;

    public static final int comment_count_content_type = 2131558462;

    public static final int dialog_author_bio = 2131558489;

    public static final int dialog_authors_follow = 2131558490;

    public static final int dialog_text_resize = 2131558496;

    /**
     * The three fragment_article constants occupy 2131558524 to 2131558526, and fragment_comments
     * skips 2131558527 to land on 2131558528.
     */
    public static final int fragment_article_detail = 2131558524;

    public static final int fragment_article_puzzle = 2131558525;

    public static final int fragment_article_wrapper = 2131558526;

    public static final int fragment_comments = 2131558528;

    public static final int include_article_detail_fact_box = 2131558580;

    public static final int include_article_detail_lead_media_author = 2131558581;

    public static final int include_image_content_caption = 2131558582;

    public static final int overflowing_view = 2131558672;

    public static final int progress_dialog_view = 2131558691;

    public static final int taboola_feed_item = 2131558698;

    public static final int taboola_feed_title = 2131558699;

    /**
     * melsadex_container is 2131558703, after the two feed entries at 2131558698 and 2131558699,
     * keeping the ascending order that holds through this whole class.
     */
    public static final int melsadex_container = 2131558703;

    public static final int view_article_more_tags = 2131558738;

    public static final int view_cover_content_layout = 2131558739;

    public static final int view_metered_paywall = 2131558742;

    public static final int view_paywall_content_type = 2131558750;

    public static final int web_error_view = 2131558766;
}
