/*
 * Holds named int constants whose values rise in declaration order from 2131231133 to 2131231436,
 * so no two repeat. Being static final with literal values, they are compile-time constants:
 * readers get the number inlined when compiled, so a class that uses one must be rebuilt to see a
 * change here, and any of them may serve as a switch case label.
 */
package app.factory;

public final class DrawableResources {
  public static final int ic_add = 2131231133;

  public static final int ic_db_health_clean = 2131231164;

  public static final int ic_db_health_refresh = 2131231165;

  public static final int ic_db_health_share = 2131231166;

  public static final int ic_myaccount_dark_mode = 2131231398;

  public static final int ic_myaccount_default_avatar = 2131231399;

  public static final int ic_myaccount_feedback = 2131231400;

  public static final int ic_myaccount_my_details = 2131231401;

  public static final int ic_myaccount_notifications = 2131231402;

  public static final int ic_myaccount_privacy = 2131231403;

  public static final int ic_myaccount_privacy_policy = 2131231404;

  public static final int ic_myaccount_share = 2131231405;

  public static final int ic_myaccount_terms = 2131231406;

  public static final int ic_myaccount_user_not_verified = 2131231407;

  public static final int ic_myaccount_version = 2131231408;

  /**
   * The ic_profile_account_ group spans 2131231428 to 2131231432 and the ic_profile_field_ group
   * spans 2131231434 to 2131231436.
   */
  public static final int ic_profile_account_apple = 2131231428;

  public static final int ic_profile_account_facebook = 2131231429;

  public static final int ic_profile_account_gmail = 2131231430;

  public static final int ic_profile_account_mail = 2131231431;

  public static final int ic_profile_account_twitter = 2131231432;

  public static final int ic_profile_field_account = 2131231434;

  public static final int ic_profile_field_mail = 2131231435;

  public static final int ic_profile_field_password = 2131231436;
}
