/*
 * Named int compile-time constants for drawables. Java copies each value into the classes that
 * read it, so a changed value here only takes effect in those classes once they are recompiled.
 */
package app.res.ids;

public final class DrawableIds {
  /**
   * Values in this first group do not follow declaration order, so nothing may rely on them being
   * sorted or contiguous.
   */
  public static final int background_news_digest = 2131230903;
  public static final int background_edit = 2131230901;
  public static final int background_puzzles = 2131230904;
  public static final int background_ad_free = 2131230900;
  public static final int background_t2s = 2131230905;
  public static final int background_excl_offers = 2131230902;
  public static final int ic_topic_default_v2 = 2131231462;
  public static final int ic_subscription_done = 2131231446;

  public static final int digest_logo = 2131231040;
  public static final int shape_product_border = 2131231666;
  public static final int shape_product_title = 2131231667;

  public static final int subscription_default_dot = 2131231673;
  public static final int subscription_selected_dot = 2131231674;
  public static final int subscription_tab_selector = 2131231675;
}
