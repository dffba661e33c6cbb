/*
 * Holds named int constants in rising value order from 2132017364 to 2132018063. This is the
 * highest range among these classes, so no value here matches one in IdResources, LayoutResources,
 * DrawableResources or DimenResources. Each is a constant variable that the compiler copies into
 * its readers, so a changed value takes effect only in classes rebuilt afterward.
 */
package app.factory;

public final class StringResources {
  /**
   * The run from dev_mode through developer_title_hint uses every value from 2132017364 to
   * 2132017377, one per constant.
   */
  public static final int dev_mode = 2132017364;

  public static final int developer_address_hint = 2132017365;

  public static final int developer_dialog_add_button = 2132017366;

  public static final int developer_dialog_cancel_button = 2132017367;

  public static final int developer_option_url_added = 2132017368;

  public static final int developer_option_url_exist = 2132017369;

  public static final int developer_option_url_invalid = 2132017370;

  public static final int developer_options_db_health_could_not_refresh = 2132017371;

  public static final int developer_options_db_health_refreshed = 2132017372;

  public static final int developer_options_db_health_title = 2132017373;

  public static final int developer_options_remote_configs_title = 2132017374;

  public static final int developer_options_share_channel_id_title = 2132017375;

  public static final int developer_options_title = 2132017376;

  public static final int developer_title_hint = 2132017377;

  public static final int email_app_subject = 2132017394;

  public static final int email_commenting_subject = 2132017396;

  public static final int email_content = 2132017397;

  /**
   * The feedback_ constants fill 2132017501 to 2132017509 with one value each; feedback_app_text
   * and feedback_app_title are adjacent at 2132017501 and 2132017502.
   */
  public static final int feedback_app_text = 2132017501;

  public static final int feedback_app_title = 2132017502;

  public static final int feedback_begin = 2132017503;

  public static final int feedback_commenting_rules = 2132017504;

  public static final int feedback_commenting_text = 2132017505;

  public static final int feedback_commenting_title = 2132017506;

  public static final int feedback_editorial_text = 2132017507;

  public static final int feedback_editorial_title = 2132017508;

  public static final int feedback_email = 2132017509;

  public static final int google_mobile_ads_policy = 2132017530;

  /**
   * The myaccount_ constants take every value from 2132017794 to 2132017815, twenty-two in all.
   * myaccount_extras, myaccount_preferences and myaccount_user_options share their names, but not
   * their values, with LayoutResources, so each use must be qualified by class.
   */
  public static final int myaccount_api_endpoint = 2132017794;

  public static final int myaccount_dark_mode = 2132017795;

  public static final int myaccount_developer_options = 2132017796;

  public static final int myaccount_extras = 2132017797;

  public static final int myaccount_feedback = 2132017798;

  public static final int myaccount_logout = 2132017799;

  public static final int myaccount_my_details = 2132017800;

  public static final int myaccount_my_privacy = 2132017801;

  public static final int myaccount_notifications = 2132017802;

  public static final int myaccount_preferences = 2132017803;

  public static final int myaccount_privacy_policy = 2132017804;

  public static final int myaccount_share_this_app = 2132017805;

  public static final int myaccount_sso_already_verified = 2132017806;

  public static final int myaccount_sso_avatar_content_desc = 2132017807;

  public static final int myaccount_sso_awaiting = 2132017808;

  public static final int myaccount_sso_login_or_register = 2132017809;

  public static final int myaccount_sso_more_info = 2132017810;

  public static final int myaccount_sso_not_logged_label = 2132017811;

  public static final int myaccount_terms = 2132017812;

  public static final int myaccount_toolbar_title = 2132017813;

  public static final int myaccount_user_options = 2132017814;

  public static final int myaccount_version = 2132017815;

  public static final int play_store_terms = 2132017853;

  public static final int share_app_text = 2132017890;

  /**
   * The list is not in name order at this point: melsadex_privacy_policy follows share_app_text,
   * so locate entries by searching for the name. The values still rise, with this one at
   * 2132017972.
   */
  public static final int melsadex_privacy_policy = 2132017972;

  /**
   * The terms_policy_title_ constants occupy 2132017981 to 2132017987, one value each.
   */
  public static final int terms_policy_title_contact_us = 2132017981;

  public static final int terms_policy_title_edditorial_feedback = 2132017982;

  public static final int terms_policy_title_google_ads_policy = 2132017983;

  public static final int terms_policy_title_house_rules = 2132017984;

  public static final int terms_policy_title_privacy_policy = 2132017985;

  public static final int terms_policy_title_melsadex_policy = 2132017986;

  public static final int terms_policy_title_terms_conditions = 2132017987;

  /**
   * The theme_picker_ constants occupy 2132017993 to 2132017998, one value each, ending with
   * theme_picker_title.
   */
  public static final int theme_picker_cancel_btn = 2132017993;

  public static final int theme_picker_dark = 2132017994;

  public static final int theme_picker_light = 2132017995;

  public static final int theme_picker_set_by_battery = 2132017996;

  public static final int theme_picker_system_default = 2132017997;

  public static final int theme_picker_title = 2132017998;

  /**
   * trinity_mirror_activity_profile_title, at 2132018015, stands apart from the
   * trinity_mirror_profile_ constants below, which fill 2132018056 to 2132018063.
   */
  public static final int trinity_mirror_activity_profile_title = 2132018015;

  /**
   * trinity_mirror_profile_button_reset shares its name with an IdResources constant worth
   * 2131363216, while here it is 2132018056; qualifying by class decides which number a reference
   * gets.
   */
  public static final int trinity_mirror_profile_button_reset = 2132018056;

  public static final int trinity_mirror_profile_content_desc_apple = 2132018057;

  public static final int trinity_mirror_profile_content_desc_email = 2132018058;

  public static final int trinity_mirror_profile_content_desc_facebook = 2132018059;

  public static final int trinity_mirror_profile_content_desc_gmail = 2132018060;

  public static final int trinity_mirror_profile_content_desc_twitter = 2132018061;

  public static final int trinity_mirror_profile_delete_account = 2132018062;

  public static final int trinity_mirror_profile_delete_account_button = 2132018063;
}
