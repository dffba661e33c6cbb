/*
 * Factory returning a new VolumeCalculator on each createCalculator call.
 */
package volume;

public class VolumeCalculatorFactory {
  public VolumeCalculator createCalculator() {
    return new VolumeCalculator();
  }
}
