/*
 * Maps string names to fixed int identifiers, one public static final field per name, declared in
 * alphabetical order with values rising in that same order. Some fields are given their value in
 * the declaration and are compile-time constants; the rest are blank finals assigned once in the
 * static block, which runs when the class is first initialized. Callers read both kinds the same
 * way, but a constant is copied into calling code when that code is compiled, while a blank final
 * is loaded from this class at run time and reading it triggers class initialization.
 */
package app.res;

/**
 * There are no methods or instance state; every member is a static int, so callers only read
 * fields such as StringRes2.app_name.
 */
public final class StringRes2 {
    /**
     * Blank final that gets 2132017187 in the static block; it is the only value below 2132017356,
     * so it comes first both by name and by value.
     */
    public static final int app_name;
    /**
     * Eight consecutive values, 2132017356 for delete_account_button through 2132017363 for
     * deleted_account_title, because the underscore in delete_ sorts before the d in deleted_.
     */
    public static final int delete_account_button = 2132017356;
    public static final int delete_account_cancel_button = 2132017357;
    public static final int delete_account_text = 2132017358;
    public static final int delete_account_title = 2132017359;
    public static final int delete_account_warning = 2132017360;
    public static final int deleted_account_button = 2132017361;
    public static final int deleted_account_text = 2132017362;
    public static final int deleted_account_title = 2132017363;
    /**
     * Stands alone between the delete_account run ending at 2132017363 and the login_dialog run
     * starting at 2132017653.
     */
    public static final int facebook_app_id = 2132017479;
    /**
     * These three constants hold 2132017653 to 2132017655, and the title fields below continue the
     * same sequence from 2132017656, so the login_dialog group is one unbroken range even though
     * it is split between inline and static-block initialization.
     */
    public static final int login_dialog_dialog_text = 2132017653;
    public static final int login_dialog_google_button_text = 2132017654;
    public static final int login_dialog_signin_button = 2132017655;
    /**
     * From here to login_dialog_title_topics the fields are blank finals set to 2132017656 through
     * 2132017663; not being constant expressions, they cannot serve as switch case labels or
     * annotation values, unlike the three fields above.
     */
    public static final int login_dialog_title_authors;
    public static final int login_dialog_title_bookmarks;
    public static final int login_dialog_title_comments;
    public static final int login_dialog_title_my_account;
    public static final int login_dialog_title_news_digest;
    public static final int login_dialog_title_notifications;
    public static final int login_dialog_title_puzzle;
    public static final int login_dialog_title_topics;
    /**
     * The sso fields hold 2132017905 to 2132017914 in name order, with sso_profile_reload,
     * sso_profile_update and sso_username_validating as blank finals inside that range.
     */
    public static final int sso_field_screen_name = 2132017905;
    public static final int sso_notice_centre_dialog_close_button = 2132017906;
    public static final int sso_notice_centre_dialog_title = 2132017907;
    public static final int sso_profile_reload;
    public static final int sso_profile_update;
    /**
     * The double underscore sorts before the letter t, which is why this name takes 2132017910 and
     * sso_username_dialog_title takes 2132017911.
     */
    public static final int sso_username_dialog__done_title = 2132017910;
    public static final int sso_username_dialog_title = 2132017911;
    public static final int sso_username_done_button = 2132017912;
    public static final int sso_username_save_button = 2132017913;
    public static final int sso_username_validating;
    /**
     * The account_created fields run from 2132018002 to 2132018014 in name order; resending and
     * toolbar are blank finals inside that run, so reading either triggers initialization of this
     * class while reading the others does not.
     */
    public static final int trinity_mirror_account_created_button_done = 2132018002;
    public static final int trinity_mirror_account_created_button_resend = 2132018003;
    public static final int trinity_mirror_account_created_button_sent = 2132018004;
    public static final int trinity_mirror_account_created_button_start_again = 2132018005;
    public static final int trinity_mirror_account_created_email_sent = 2132018006;
    public static final int trinity_mirror_account_created_header1 = 2132018007;
    public static final int trinity_mirror_account_created_header2 = 2132018008;
    public static final int trinity_mirror_account_created_not_received = 2132018009;
    public static final int trinity_mirror_account_created_note = 2132018010;
    public static final int trinity_mirror_account_created_please_click = 2132018011;
    public static final int trinity_mirror_account_created_resending;
    public static final int trinity_mirror_account_created_tap_resend = 2132018013;
    public static final int trinity_mirror_account_created_toolbar;
    /**
     * Four constants, 2132018016 to 2132018019; text comes before title here and in each
     * text/title pair below because e sorts before i.
     */
    public static final int trinity_mirror_email_verification_header1 = 2132018016;
    public static final int trinity_mirror_email_verification_header2 = 2132018017;
    public static final int trinity_mirror_email_verification_success_text = 2132018018;
    public static final int trinity_mirror_email_verification_success_title = 2132018019;
    /**
     * The three error fields are blank finals holding 2132018026, 2132018029 and 2132018030, which
     * are not consecutive, so no identifier here can be derived by adding one to its neighbour.
     */
    public static final int trinity_mirror_error_invalid_email_address;
    public static final int trinity_mirror_error_not_empty;
    public static final int trinity_mirror_error_not_maching_value;
    public static final int trinity_mirror_error_site_account_linking = 2132018031;
    /**
     * Only this field, at 2132018032, is a constant in the field_ group; the four after it take
     * 2132018033 to 2132018036 in the static block.
     */
    public static final int trinity_mirror_field_confirm_password = 2132018032;
    public static final int trinity_mirror_field_email;
    public static final int trinity_mirror_field_last_name;
    public static final int trinity_mirror_field_name;
    public static final int trinity_mirror_field_password;
    /**
     * These take 2132018037 to 2132018039; forget sorts before forgot, so they precede the
     * forgot_password fields at 2132018040 to 2132018042.
     */
    public static final int trinity_mirror_forget_done = 2132018037;
    public static final int trinity_mirror_forget_reset = 2132018038;
    public static final int trinity_mirror_forget_retry = 2132018039;
    public static final int trinity_mirror_forgot_password_error_title;
    public static final int trinity_mirror_forgot_password_success_title;
    public static final int trinity_mirror_forgot_password_title;
    /**
     * Blank final set to 2132018044; a name sorts before every longer name that starts with it, so
     * it sits just below trinity_mirror_login_button at 2132018045.
     */
    public static final int trinity_mirror_login;
    public static final int trinity_mirror_login_button = 2132018045;
    public static final int trinity_mirror_login_email = 2132018046;
    public static final int trinity_mirror_login_email_forgot_button = 2132018047;
    public static final int trinity_mirror_login_email_login_button = 2132018048;
    public static final int trinity_mirror_login_email_title;
    public static final int trinity_mirror_login_hint_email = 2132018050;
    public static final int trinity_mirror_login_hint_password = 2132018051;
    public static final int trinity_mirror_login_or_register_intro = 2132018052;
    public static final int trinity_mirror_login_or_register_note;
    public static final int trinity_mirror_login_or_register_social = 2132018054;
    public static final int trinity_mirror_login_or_register_title;
    /**
     * Blank final at 2132018064; the register group continues to 2132018073 with inline and
     * static-block fields interleaved, so check which kind a field is before using it where a
     * constant is required.
     */
    public static final int trinity_mirror_register;
    public static final int trinity_mirror_register_button = 2132018065;
    public static final int trinity_mirror_register_email_continue_button;
    public static final int trinity_mirror_register_email_register_button;
    public static final int trinity_mirror_register_email_reset_button = 2132018068;
    public static final int trinity_mirror_register_form_optional_title;
    public static final int trinity_mirror_register_form_title;
    public static final int trinity_mirror_register_title = 2132018071;
    public static final int trinity_mirror_register_with_email = 2132018072;
    public static final int trinity_mirror_register_with_social = 2132018073;
    /**
     * The three consent fields, 2132018074 to 2132018076, are all blank finals.
     */
    public static final int trinity_mirror_registration_consent_clickable_privacy;
    public static final int trinity_mirror_registration_consent_clickable_tc;
    public static final int trinity_mirror_registration_consent_text;
    /**
     * Six constants, 2132018077 to 2132018082, in the order desc, error_desc, error_title,
     * success_desc, success_title, title.
     */
    public static final int trinity_mirror_reset_password_desc = 2132018077;
    public static final int trinity_mirror_reset_password_error_desc = 2132018078;
    public static final int trinity_mirror_reset_password_error_title = 2132018079;
    public static final int trinity_mirror_reset_password_success_desc = 2132018080;
    public static final int trinity_mirror_reset_password_success_title = 2132018081;
    public static final int trinity_mirror_reset_password_title = 2132018082;
    /**
     * Blank final set to 2132018083, between the reset_password run and
     * trinity_mirror_sign_in_title at 2132018084, since r sorts before s and e before i.
     */
    public static final int trinity_mirror_send;
    public static final int trinity_mirror_sign_in_title = 2132018084;
    /**
     * The update_password fields take 2132018089 to 2132018095 in name order; only the loading
     * field is assigned in the static block.
     */
    public static final int trinity_mirror_update_password_button_reset = 2132018089;
    public static final int trinity_mirror_update_password_header1 = 2132018090;
    public static final int trinity_mirror_update_password_header2 = 2132018091;
    public static final int trinity_mirror_update_password_loading;
    public static final int trinity_mirror_update_password_success_text = 2132018093;
    public static final int trinity_mirror_update_password_success_title = 2132018094;
    public static final int trinity_mirror_update_password_text = 2132018095;
    /**
     * The verification fields run from 2132018096 to 2132018118; button_done at 2132018100 and the
     * initial_text and initial_title pair at 2132018107 and 2132018108 are the only constants, the
     * rest being blank finals.
     */
    public static final int trinity_mirror_verification_already_used_link_text;
    public static final int trinity_mirror_verification_already_used_link_title;
    public static final int trinity_mirror_verification_blocked_text;
    public static final int trinity_mirror_verification_blocked_title;
    public static final int trinity_mirror_verification_button_done = 2132018100;
    public static final int trinity_mirror_verification_button_finish;
    public static final int trinity_mirror_verification_button_later;
    public static final int trinity_mirror_verification_button_okay;
    public static final int trinity_mirror_verification_button_verify;
    public static final int trinity_mirror_verification_expired_text;
    public static final int trinity_mirror_verification_expired_title;
    public static final int trinity_mirror_verification_initial_text = 2132018107;
    public static final int trinity_mirror_verification_initial_title = 2132018108;
    public static final int trinity_mirror_verification_invalid_link_text;
    public static final int trinity_mirror_verification_invalid_link_title;
    public static final int trinity_mirror_verification_locked_text;
    public static final int trinity_mirror_verification_locked_title;
    public static final int trinity_mirror_verification_no_connection_text;
    public static final int trinity_mirror_verification_no_connection_title;
    public static final int trinity_mirror_verification_non_exist_text;
    public static final int trinity_mirror_verification_non_exist_title;
    public static final int trinity_mirror_verification_verified_text;
    public static final int trinity_mirror_verification_verified_title;

    static {
        // Changing a value in this block reaches callers without recompiling them, since these
        // fields are read at run time, whereas a changed value in a declaration above reaches only
        // callers that are recompiled.
        app_name = 2132017187;
        login_dialog_title_authors = 2132017656;
        login_dialog_title_bookmarks = 2132017657;
        login_dialog_title_comments = 2132017658;
        login_dialog_title_my_account = 2132017659;
        login_dialog_title_news_digest = 2132017660;
        login_dialog_title_notifications = 2132017661;
        login_dialog_title_puzzle = 2132017662;
        login_dialog_title_topics = 2132017663;
        sso_profile_reload = 2132017908;
        sso_profile_update = 2132017909;
        sso_username_validating = 2132017914;
        trinity_mirror_account_created_resending = 2132018012;
        trinity_mirror_account_created_toolbar = 2132018014;
        trinity_mirror_error_invalid_email_address = 2132018026;
        trinity_mirror_error_not_empty = 2132018029;
        trinity_mirror_error_not_maching_value = 2132018030;
        trinity_mirror_field_email = 2132018033;
        trinity_mirror_field_last_name = 2132018034;
        trinity_mirror_field_name = 2132018035;
        trinity_mirror_field_password = 2132018036;
        trinity_mirror_forgot_password_error_title = 2132018040;
        trinity_mirror_forgot_password_success_title = 2132018041;
        trinity_mirror_forgot_password_title = 2132018042;
        trinity_mirror_login = 2132018044;
        trinity_mirror_login_email_title = 2132018049;
        trinity_mirror_login_or_register_note = 2132018053;
        trinity_mirror_login_or_register_title = 2132018055;
        trinity_mirror_register = 2132018064;
        trinity_mirror_register_email_continue_button = 2132018066;
        trinity_mirror_register_email_register_button = 2132018067;
        trinity_mirror_register_form_optional_title = 2132018069;
        trinity_mirror_register_form_title = 2132018070;
        trinity_mirror_registration_consent_clickable_privacy = 2132018074;
        trinity_mirror_registration_consent_clickable_tc = 2132018075;
        trinity_mirror_registration_consent_text = 2132018076;
        trinity_mirror_send = 2132018083;
        trinity_mirror_update_password_loading = 2132018092;
        trinity_mirror_verification_already_used_link_text = 2132018096;
        trinity_mirror_verification_already_used_link_title = 2132018097;
        trinity_mirror_verification_blocked_text = 2132018098;
        trinity_mirror_verification_blocked_title = 2132018099;
        trinity_mirror_verification_button_finish = 2132018101;
        trinity_mirror_verification_button_later = 2132018102;
        trinity_mirror_verification_button_okay = 2132018103;
        trinity_mirror_verification_button_verify = 2132018104;
        trinity_mirror_verification_expired_text = 2132018105;
        trinity_mirror_verification_expired_title = 2132018106;
        trinity_mirror_verification_invalid_link_text = 2132018109;
        trinity_mirror_verification_invalid_link_title = 2132018110;
        trinity_mirror_verification_locked_text = 2132018111;
        trinity_mirror_verification_locked_title = 2132018112;
        trinity_mirror_verification_no_connection_text = 2132018113;
        trinity_mirror_verification_no_connection_title = 2132018114;
        trinity_mirror_verification_non_exist_text = 2132018115;
        trinity_mirror_verification_non_exist_title = 2132018116;
        trinity_mirror_verification_verified_text = 2132018117;
        trinity_mirror_verification_verified_title = 2132018118;
    }
}
