/*
 * Holds named int constants rising from 2131558472 to 2131558656, all above the IdResources values
 * and below the StringResources values. They are compile-time constants, so readers have the
 * numbers inlined and must be recompiled after any change here.
 */
package app.factory;

public final class LayoutResources {
  public static final int db_health_row_item = 2131558472;

  public static final int developer_options_dialog_view = 2131558488;

  /**
   * feedback_app, feedback_commenting and feedback_editorial take the consecutive values
   * 2131558517 to 2131558519 and share their names with IdResources constants that hold other
   * values.
   */
  public static final int feedback_app = 2131558517;

  public static final int feedback_commenting = 2131558518;

  public static final int feedback_editorial = 2131558519;

  public static final int fragment_db_health = 2131558529;

  public static final int fragment_developer_options = 2131558533;

  public static final int fragment_feedback = 2131558540;

  public static final int fragment_my_account = 2131558549;

  public static final int fragment_profile = 2131558557;

  public static final int fragment_profile_content = 2131558558;

  public static final int fragment_profile_entry = 2131558559;

  public static final int fragment_remote_config = 2131558562;

  public static final int fragment_web_content = 2131558570;

  public static final int history_item = 2131558575;

  /**
   * myaccount_extras, myaccount_preferences and myaccount_user_options also appear in
   * StringResources; here they are 2131558650, 2131558651 and 2131558656.
   */
  public static final int myaccount_extras = 2131558650;

  public static final int myaccount_preferences = 2131558651;

  public static final int myaccount_sso_logged = 2131558652;

  public static final int myaccount_sso_not_logged = 2131558653;

  public static final int myaccount_sso_not_verified = 2131558654;

  public static final int myaccount_toolbar = 2131558655;

  public static final int myaccount_user_options = 2131558656;
}
