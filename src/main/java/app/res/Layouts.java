/*
 * Holds one int constant per name. Each is a static final int set to a literal, so it is copied
 * into reading classes at compile time and can be used as a switch case label.
 */
package app.res;

/**
 * Values ascend strictly with the alphabetical field names, so all of them are distinct.
 */
public final class Layouts {
    public static final int dialog_delete_account = 2131558491;

    public static final int dialog_deleted_account_notification = 2131558492;

    public static final int dialog_login = 2131558493;

    public static final int dialog_notice_centre = 2131558494;

    public static final int dialog_username = 2131558497;

    public static final int fragment_account_created = 2131558523;

    /**
     * The three fragment_delete_ names repeat in Ids with different values, so
     * Layouts.fragment_delete_error and Ids.fragment_delete_error are not interchangeable.
     */
    public static final int fragment_delete_error = 2131558530;

    public static final int fragment_delete_loading = 2131558531;

    public static final int fragment_delete_main_content = 2131558532;

    public static final int fragment_email_verification = 2131558535;

    public static final int fragment_email_verification_error_with_two_buttons = 2131558536;

    public static final int fragment_email_verification_initial = 2131558537;

    public static final int fragment_email_verification_success = 2131558538;

    public static final int fragment_email_verification_with_single_button = 2131558539;

    public static final int fragment_forgot_password = 2131558542;

    public static final int fragment_forgot_password_error = 2131558543;

    public static final int fragment_forgot_password_success = 2131558544;

    public static final int fragment_form = 2131558545;

    public static final int fragment_login_email = 2131558547;

    public static final int fragment_login_or_register = 2131558548;

    public static final int fragment_register = 2131558560;

    public static final int fragment_register_email = 2131558561;

    public static final int fragment_update_password = 2131558568;

    public static final int fragment_update_password_success = 2131558569;

    /**
     * The last six values, 2131558756 to 2131558761, are consecutive, while earlier ones leave
     * gaps such as 2131558495 and 2131558496.
     */
    public static final int view_register_combo_field_def = 2131558756;

    public static final int view_register_field_def = 2131558757;

    public static final int view_row_hint_chooser = 2131558758;

    public static final int view_row_hint_chooser_resume = 2131558759;

    public static final int view_social_def_button = 2131558760;

    public static final int view_social_network_button = 2131558761;
}
