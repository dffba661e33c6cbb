/*
 * Three int constants; as static final ints they are inlined into classes that read them, so those
 * classes must be rebuilt after a change.
 */
package com.jaltevio.notifications;

public final class AirshipResourceIds {
  public static final int urban_airship_dev_app_key = 2132018221;

  public static final int urban_airship_dev_app_secret = 2132018222;

  public static final int urban_airship_uri_schema = 2132018224;
}
