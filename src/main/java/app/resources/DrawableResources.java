/*
 * Assigns a fixed int to each drawable name as public static final fields, so callers refer to
 * them by name rather than by literal. The values are constant variables that javac inlines at
 * each use, so editing one requires recompiling every class that reads it.
 */
package app.resources;

public final class DrawableResources {

    public static final int article_detail_toolbar_bg = 2131230895;

    public static final int article_media_btn_bg = 2131230896;

    public static final int bottom_toolbar_item_background = 2131230927;

    public static final int divider_horizontal_more_tags = 2131231046;

    /**
     * Distinct from the unbookmarked variant below (2131231151 here, 2131231155 there); code that
     * switches between the two must pick each field explicitly, as nothing here links them.
     */
    public static final int ic_bottom_toolbar_bookmarked = 2131231151;

    public static final int ic_bottom_toolbar_comment = 2131231152;

    public static final int ic_bottom_toolbar_share = 2131231153;

    public static final int ic_bottom_toolbar_text_resize = 2131231154;

    public static final int ic_bottom_toolbar_unbookmarked = 2131231155;

    public static final int ic_expand_more = 2131231177;

    public static final int ic_fab_gallery = 2131231179;

    public static final int ic_paywall_app_logo = 2131231413;

    public static final int ic_placeholder_article_author = 2131231414;

    public static final int ic_share = 2131231438;

    public static final int ic_taboola_ad = 2131231448;

    public static final int ic_thumbs_up_blue = 2131231458;

    public static final int ic_thumbs_up_light = 2131231459;

    public static final int ic_wave = 2131231476;

    public static final int loading_dialog = 2131231487;

    public static final int placeholder_solid_gray_article_detail = 2131231590;

    public static final int placeholder_solid_gray_article_detail_flat_corners = 2131231591;

    /**
     * The three paywall button selectors take consecutive values, 2131231640 to 2131231642, while
     * the matching shapes sit elsewhere in the range.
     */
    public static final int selector_default_paywall_button_background = 2131231640;

    public static final int selector_final_paywall_button_background = 2131231641;

    public static final int selector_locked_paywall_button_background = 2131231642;

    public static final int shape_default_paywall_background = 2131231647;

    public static final int shape_default_paywall_button_background = 2131231648;

    public static final int shape_default_paywall_button_pressed_background = 2131231649;

    public static final int shape_final_paywall_background = 2131231653;

    public static final int shape_final_paywall_button_background = 2131231654;

    public static final int shape_final_paywall_button_pressed_background = 2131231655;

    /**
     * Falls between the final and locked paywall shapes (2131231655 just before, 2131231657 just
     * after), so a family of related names does not occupy one unbroken block of values.
     */
    public static final int shape_image_content_caption_bg = 2131231656;

    public static final int shape_locked_paywall_button_background = 2131231657;

    public static final int shape_locked_paywall_button_pressed_background = 2131231658;

    public static final int shape_opinion = 2131231664;

    public static final int taboola_shadow_top = 2131231678;
}
