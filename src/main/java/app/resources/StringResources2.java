/*
 * Holds named int constants, with no methods and no instance state. Code refers to a value through
 * its name here instead of repeating the literal. Every constant is a static final int set from a
 * literal, so the class acts purely as a lookup table of fixed numbers that is read at compile
 * time.
 */
package app.resources;

/**
 * Only static constants live here, so nothing needs an instance of this class.
 */
public final class StringResources2 {

    /**
     * Each field is a Java constant variable, so javac copies its value into every class that
     * reads it. Changing a number here does not reach classes compiled against the old value until
     * they are rebuilt too. For the same reason these names can serve as case labels in a switch.
     */
    public static final int article_bottom_toolbar_bookmarks_content_desc = 2132017190;
    public static final int article_bottom_toolbar_bookmarks_text = 2132017191;
    public static final int article_bottom_toolbar_bookmarks_tooltip = 2132017192;
    public static final int article_bottom_toolbar_comments_content_desc = 2132017193;
    public static final int article_bottom_toolbar_comments_text = 2132017194;
    public static final int article_bottom_toolbar_comments_tooltip = 2132017195;
    public static final int article_bottom_toolbar_share_content_desc = 2132017196;
    public static final int article_bottom_toolbar_share_tooltip = 2132017197;
    public static final int article_bottom_toolbar_text_resize_content_desc = 2132017198;
    public static final int article_bottom_toolbar_text_resize_text = 2132017199;
    public static final int article_bottom_toolbar_text_resize_tooltip = 2132017200;
    public static final int article_content_cover_gallery_content_desc = 2132017201;
    public static final int article_content_cover_gallery_tooltip = 2132017202;
    public static final int article_content_cover_video_content_desc = 2132017203;
    public static final int article_content_cover_video_tooltip = 2132017204;
    public static final int article_content_factbox_advertiser_content = 2132017205;
    public static final int article_content_factbox_affiliate = 2132017206;
    public static final int article_content_factbox_association_with = 2132017207;
    public static final int article_content_factbox_partnership_with = 2132017208;
    public static final int article_content_factbox_sponsored_by = 2132017209;
    /**
     * The names follow alphabetical order and the values rise with them. For example,
     * article_detail holds 2132017210 and article_detail_author_by holds 2132017211. When adding a
     * constant, keeping it in name order makes a misplaced or repeated value easy to spot.
     */
    public static final int article_detail = 2132017210;
    public static final int article_detail_author_by = 2132017211;
    public static final int article_detail_author_image = 2132017212;
    public static final int article_detail_author_name = 2132017213;
    public static final int article_detail_credit = 2132017214;
    public static final int article_detail_fab_content_description = 2132017215;
    public static final int article_embedded_content_text = 2132017217;
    public static final int article_error_push_dismiss = 2132017218;
    public static final int article_error_push_retry = 2132017219;
    public static final int article_lead_image_credit = 2132017220;
    public static final int article_lead_media_affiliate_warning = 2132017221;
    public static final int article_lead_media_opinion_flag = 2132017222;
    public static final int article_lead_media_review_flag = 2132017223;
    public static final int article_lead_media_tag_tooltip = 2132017224;
    public static final int article_menu_comments = 2132017225;

    /**
     * No two constants in the class share a value, so a number maps back to exactly one name.
     */
    public static final int authors_default_bio = 2132017227;

    /**
     * The values of this group start a larger step after authors_default_bio. The constants are
     * only listed in rising order; they are not required to be consecutive.
     */
    public static final int comments_count_button_label_comment = 2132017328;
    public static final int comments_count_button_label_view = 2132017329;
    public static final int comments_thumbs_up_path = 2132017330;

    public static final int dialog_error_no_article_available = 2132017378;
    public static final int dialog_error_no_article_with_retry = 2132017379;
    public static final int dialog_error_no_comments_available = 2132017380;
    public static final int dialog_error_user_offline_with_retry = 2132017381;

    public static final int editorial_premium_name = 2132017392;

    /**
     * Like every value here, these two lie below Integer.MAX_VALUE, so they fit in an int without
     * overflow or sign change.
     */
    public static final int error_tweet_no_network = 2132017414;
    public static final int error_tweet_not_available = 2132017415;

    public static final int follow_authors = 2132017515;
    public static final int follow_authors_button_label = 2132017516;
    public static final int follow_multi_authors_button_label = 2132017517;

    public static final int instagram_placeholder_html = 2132017549;

    public static final int live = 2132017644;
    public static final int liveevent_load_content = 2132017645;

    public static final int metered_paywall_info = 2132017707;
    public static final int more_tags = 2132017711;

    public static final int network_error_text = 2132017820;

    /**
     * Six constants share the paywall_ prefix and hold values 2132017843 through 2132017848 in the
     * order listed.
     */
    public static final int paywall_content_allowance_info = 2132017843;
    public static final int paywall_content_caption = 2132017844;
    public static final int paywall_content_description = 2132017845;
    public static final int paywall_content_reset_info = 2132017846;
    public static final int paywall_content_title = 2132017847;
    public static final int paywall_read_button_text = 2132017848;

    public static final int share_article_title = 2132017891;

    public static final int snackbar_authors_follow = 2132017897;
    public static final int snackbar_authors_unfollow = 2132017898;
    public static final int subscribe_button_text = 2132017950;

    /**
     * These two are not adjacent numbers. Code that depends on the values must read them by name
     * and not compute one from the other.
     */
    public static final int taboola_promoted_stories = 2132017958;
    public static final int taboola_sponsored_link = 2132017960;
    public static final int text_resize_dialog_confirm = 2132017988;
    public static final int text_resize_dialog_dismiss = 2132017989;
    public static final int text_resize_dialog_reset = 2132017990;
    public static final int text_resize_dialog_title = 2132017991;

    /**
     * The values jump into a higher range at this point while staying ascending, so ordering by
     * value and ordering by name still agree to the end of the class.
     */
    public static final int unfollow_authors_button_label = 2132018220;
    public static final int video_content_not_available = 2132018227;
}
