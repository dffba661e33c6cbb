/*
 * Groups named int compile-time constants, which Java inlines into each class that reads them.
 */
package app.res.ids;

public final class DimenIds {
  public static final int product_shape_radius = 2131166092;
  public static final int product_view_width = 2131166093;

  public static final int offer_digest_logo_with = 2131166061;
  public static final int offer_digest_logo_height = 2131166060;
}
