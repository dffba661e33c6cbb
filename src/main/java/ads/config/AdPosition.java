package ads.config;

import java.util.Locale;

public enum AdPosition {
  PRE,
  MID,
  POST,
  API,
  UNKNOWN;

  /**
   * Known names map directly; "50%" gives MID, "0" gives PRE, "12.5" gives MID, anything else
   * gives UNKNOWN. Null item throws.
   */
  public static AdPosition parse(String item) {
    try {
      return AdPosition.valueOf(item.toUpperCase(Locale.US));
    } catch (IllegalArgumentException exception) {
      exception.printStackTrace();
      if (item.endsWith("%")) {
        // IF the item contains % its a mid adBreak
        return MID;
      } else {
        // otherwise treat the item as a time offset
        try {
          return Double.parseDouble(item) > 0 ? MID : PRE;
        } catch (NumberFormatException e) {
          e.printStackTrace();
          // BEHAVIOUR CASE IF ITEM CONTAINS NEITHER % or double, but its not a break position type
          return UNKNOWN;
        }
      }
    }
  }
}
