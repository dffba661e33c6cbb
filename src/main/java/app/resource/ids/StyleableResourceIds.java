/*
 * Pairs an array of four attribute ids for TwoLineView with constants giving each attribute's
 * position, 0 through 3, in that array.
 */
package app.resource.ids;

public final class StyleableResourceIds {
  public static final int[] TwoLineView = new int[] { 
    2130970023, 2130970037, 2130970038, 
    2130970039 };

  public static final int TwoLineView_textFirst = 0;

  public static final int TwoLineView_textSecond = 1;

  public static final int TwoLineView_textSizeFirst = 2;

  public static final int TwoLineView_textSizeSecond = 3;
}
