/*
 * Named int compile-time constants for views, each inlined by Java into the classes that read it.
 * Every value in the class is distinct, so a lookup keyed by one of these ints finds exactly one
 * name.
 */
package app.res.ids;

public final class ViewIds {
  public static final int ivWelcome = 2131362599;
  public static final int successView = 2131363081;
  public static final int btnPurchase = 2131362069;
  public static final int tlFeatures = 2131363181;
  public static final int btnCancel = 2131362028;
  public static final int ivFeatureImage = 2131362570;
  public static final int ivFeatureTitle = 2131362571;
  /**
   * tvFeatureTitle is declared before tvFeatureSubtitle though its value is one higher, so
   * declaration order says nothing about value order.
   */
  public static final int tvFeatureTitle = 2131363251;
  public static final int tvFeatureSubtitle = 2131363250;
  public static final int vpFeatures = 2131363388;
  public static final int pbLoading = 2131362894;
  public static final int groupOfferings = 2131362508;
  public static final int llSubscriptionPriceContainer = 2131362671;
  public static final int tvSubscriptionPrice = 2131363286;
  public static final int tvSubscriptionSubtitle = 2131363287;
  public static final int tvBestValue = 2131363230;
  public static final int ivError = 2131362568;
  public static final int btnErrorClose = 2131362043;
  public static final int viewError = 2131363371;
  public static final int tvSubscriptionTitle = 2131363289;
  public static final int tvSubscriptionError = 2131363285;
  public static final int tvSubscriptionTerms = 2131363288;
  public static final int llOfferingsContainter = 2131362667;
  public static final int chbOffering = 2131362170;
  public static final int btnWelcomeClose = 2131362098;
  public static final int clSubscriptionError = 2131362186;
  public static final int clSubscriptionSuccess = 2131362187;
  public static final int glFeatureDivider = 2131362502;
  public static final int subscriptionDialog = 2131363078;
}
