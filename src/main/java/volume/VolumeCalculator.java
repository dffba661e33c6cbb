/*
 * Returns current over max as a fraction: 3 of 15 gives 0.2, and any max of zero or less gives 0.
 */
package volume;

public class VolumeCalculator {
  public float calculate(int current, int max) {
    return max > 0 ? (float) current / max : 0f;
  }
}
