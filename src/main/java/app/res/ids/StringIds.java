/*
 * Named int compile-time constants, split by blank lines into sub_ message and title entries,
 * subscription texts, button labels, plan labels, and feature titles and subtitles. Java inlines
 * each value into the classes that read it, so editing a value here also needs those classes to be
 * recompiled.
 */
package app.res.ids;

public final class StringIds {
  /**
   * Message constants and *_title constants are mixed in this group, and declaration order does
   * not follow the numeric values, so nothing can reach a neighbouring entry by adding to or
   * subtracting from a value.
   */
  public static final int sub_unknown_error = 2132017948;
  public static final int sub_store_problem = 2132017939;
  public static final int sub_not_allowed = 2132017933;
  public static final int sub_invalid_error = 2132017928;
  public static final int sub_receipt_invalid = 2132017937;
  public static final int sub_config_error = 2132017921;
  public static final int sub_invalid_apple_key = 2132017927;
  public static final int sub_customer_info_error = 2132017923;
  public static final int sub_operation_in_progress = 2132017935;
  public static final int sub_not_available = 2132017934;
  public static final int sub_insufficient_permission = 2132017926;
  public static final int sub_unexpected_response = 2132017946;
  public static final int sub_payment_pending = 2132017936;
  public static final int sub_invalid_used_id = 2132017930;
  public static final int sub_ineligible_error = 2132017925;
  public static final int sub_already_in_use = 2132017917;
  public static final int sub_subscriber_attr_error = 2132017945;
  public static final int sub_credential_error = 2132017922;
  public static final int sub_cancel_purchase_title = 2132017919;
  public static final int sub_generic_error_title = 2132017924;
  public static final int sub_receipt_missing = 2132017938;
  public static final int sub_cancelled = 2132017920;
  public static final int sub_already_purchased = 2132017918;
  public static final int sub_subscribe_not_allowed_title = 2132017943;
  public static final int sub_subscribe_cant_continue_title = 2132017941;
  public static final int sub_subscribe_no_available_title = 2132017942;
  public static final int sub_subscribe_wait_title = 2132017944;
  public static final int sub_subscribe_already_subscribed_title = 2132017940;
  public static final int sub_network_error = 2132017932;
  public static final int sub_invalid_subscriber = 2132017929;
  public static final int sub_unsupported = 2132017949;
  public static final int sub_unknown_backend_error = 2132017947;
  public static final int sub_logout_anonymous_user = 2132017931;

  /**
   * Values here are distinct but not in declaration order: subscription_title, 2132017954, is
   * declared before subscription_subtitle, 2132017952.
   */
  public static final int subscription_privacy= 2132017951;
  public static final int subscription_title = 2132017954;
  public static final int subscription_terms_text = 2132017953;
  public static final int subscription_subtitle = 2132017952;
  public static final int subscription_welcome_title = 2132017956;
  public static final int subscription_welcome_subtitle = 2132017955;

  /**
   * button_close has the lowest value of the three even though it is declared last.
   */
  public static final int button_continue = 2132017250;
  public static final int button_done = 2132017251;
  public static final int button_close = 2132017248;

  /**
   * Declaration order is week, month, year, best value; value order is best value 2132017849,
   * month 2132017850, week 2132017851, year 2132017852.
   */
  public static final int plan_week = 2132017851;
  public static final int plan_month = 2132017850;
  public static final int plan_year = 2132017852;
  public static final int plan_best_value = 2132017849;

  /**
   * Titles and subtitles are linked only by a shared suffix such as _t2s or _edit, not by a fixed
   * offset: title minus subtitle is 6 for t2s (2132017499 - 2132017493) and for edit, but 7 for
   * ad_free (2132017495 - 2132017488).
   */
  public static final int feature_title_t2s = 2132017499;
  public static final int feature_title_edit = 2132017496;
  public static final int feature_title_ad_free = 2132017495;
  public static final int feature_title_puzzles = 2132017498;
  public static final int feature_title_excl_offers = 2132017497;
  public static final int feature_title_unlimited_articles = 2132017500;

  public static final int feature_subtitle_t2s = 2132017493;
  public static final int feature_subtitle_edit = 2132017490;
  public static final int feature_subtitle_digest = 2132017489;
  public static final int feature_subtitle_puzzles = 2132017492;
  public static final int feature_subtitle_ad_free = 2132017488;
  public static final int feature_subtitle_excl_offers = 2132017491;
  public static final int feature_subtitle_unlimited_articles = 2132017494;
}
