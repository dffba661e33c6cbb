/*
 * Holds six named int constants; each is static final with a literal value, so Java copies the
 * number into every class that reads it when that class is compiled.
 */
package app.factory;

public final class DimenResources {
  public static final int myaccount_cardview_margin = 2131166042;

  public static final int myaccount_group_title_margin_start = 2131166043;

  public static final int myaccount_group_title_margin_top = 2131166044;

  public static final int trinity_mirror_profile_avatar_size = 2131166169;

  public static final int trinity_mirror_profile_backdrop_height = 2131166170;

  public static final int trinity_mirror_profile_default_avatar_size = 2131166171;
}
