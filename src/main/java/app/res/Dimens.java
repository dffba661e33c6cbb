/*
 * Holds one int constant per name, for callers that refer to these entries by name rather than by
 * number. Each is a static final int set to a literal, so the Java compiler copies the value into
 * every class that reads it. A changed value reaches those classes only after they are recompiled.
 */
package app.res;

/**
 * Values rise strictly in the same order as the alphabetical field names, so no two constants here
 * are equal. All of them can serve together as case labels in one switch.
 */
public final class Dimens {
    /**
     * The three minimum-width constants take consecutive values, from 2131165301 to 2131165303.
     */
    public static final int button_done_minwidth = 2131165301;

    public static final int button_reset_minwidth = 2131165302;

    public static final int button_retry_minwidth = 2131165303;

    public static final int forgotten_password_error_image_height = 2131165487;

    public static final int forgotten_password_error_image_width = 2131165488;

    public static final int forgotten_password_success_image_height = 2131165489;

    public static final int forgotten_password_success_image_width = 2131165490;

    public static final int login_dialog_button_margin_top = 2131165574;

    public static final int login_dialog_ic_close_padding = 2131165575;

    public static final int login_dialog_margin_top = 2131165576;

    public static final int login_dialog_min_width = 2131165577;

    public static final int login_dialog_title_margin_end = 2131165578;

    public static final int login_dialog_title_margin_start = 2131165579;

    public static final int login_dialog_title_margin_top = 2131165580;

    public static final int min_button_size = 2131165827;

    public static final int min_button_width_size = 2131165828;

    /**
     * The thirteen sso_ constants run from 2131166106 to 2131166118, one per value with no gaps.
     */
    public static final int sso_notice_centre_close_button_margin_bottom = 2131166106;

    public static final int sso_notice_centre_close_button_margin_top = 2131166107;

    public static final int sso_notice_centre_divider_margin_top = 2131166108;

    public static final int sso_notice_centre_main_text_margin_end = 2131166109;

    public static final int sso_notice_centre_main_text_margin_start = 2131166110;

    public static final int sso_notice_centre_main_text_margin_top = 2131166111;

    public static final int sso_notice_centre_min_width = 2131166112;

    public static final int sso_notice_centre_title_margin_end = 2131166113;

    public static final int sso_notice_centre_title_margin_start = 2131166114;

    public static final int sso_notice_centre_title_margin_top = 2131166115;

    public static final int sso_success_check_height = 2131166116;

    public static final int sso_success_check_width = 2131166117;

    public static final int sso_username_dialog_min_width = 2131166118;

    /**
     * The trinity_mirror_ values skip 2131166160 to 2131166162 and 2131166169 to 2131166173. Code
     * must not step through these constants by adding one.
     */
    public static final int trinity_mirror_gap_button = 2131166155;

    public static final int trinity_mirror_gap_extra_big = 2131166156;

    public static final int trinity_mirror_gap_extra_extra_big = 2131166157;

    public static final int trinity_mirror_gap_extra_extra_extra_big = 2131166158;

    public static final int trinity_mirror_gap_form = 2131166159;

    public static final int trinity_mirror_login_or_register_button_gap = 2131166163;

    public static final int trinity_mirror_login_or_register_button_top_margin = 2131166164;

    public static final int trinity_mirror_login_or_register_intro_text_side_margin = 2131166165;

    public static final int trinity_mirror_login_or_register_intro_text_top_margin = 2131166166;

    public static final int trinity_mirror_login_or_register_note_top_margin = 2131166167;

    public static final int trinity_mirror_login_or_register_social_text_top_margin = 2131166168;

    public static final int trinity_mirror_verification_top_margin = 2131166174;
}
