/*
 * Ad provider kinds, each with an uppercase display name; fromString matches text against display
 * names and constant names, and toString gives the display name lowercased, e.g. "googima_sdks"
 * for IMA.
 */
package ads.config;

import java.util.Locale;

public enum AdProvider {
  VAST("VAST"),
  IMA("GOOGIMA_SDKS"),
  IMA_DAI("IMA_DAI");

  private final String displayName;

  AdProvider(String displayName) {
    this.displayName = displayName;
  }

  public static AdProvider fromString(String text) {
    for (AdProvider e : AdProvider.values()) {
      // Case-insensitive substring match in declaration order: "ima" hits IMA before IMA_DAI, and
      // "dai" reaches only IMA_DAI; text matching nothing falls through to valueOf, which throws.
      if (e.displayName.contains(text.toUpperCase(Locale.US)) || e.name().contains(text.toUpperCase(Locale.US))) {
        return e;
      }
    }
    return AdProvider.valueOf(text.toUpperCase(Locale.US));
  }

  @Override
  public final String toString() {
    return displayName.toLowerCase(Locale.US);
  }
}
