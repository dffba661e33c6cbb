/*
 * Named int compile-time constants, one per layout name, each inlined by Java into every class
 * that reads it.
 */
package app.res.ids;

public final class LayoutIds {
  public static final int dialog_subscription = 2131558495;
  public static final int view_subscription_success = 2131558763;
  public static final int view_subscription_error = 2131558762;
  public static final int view_feature_item = 2131558740;
  public static final int view_product = 2131558754;
}
