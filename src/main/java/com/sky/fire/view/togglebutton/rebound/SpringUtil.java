package com.sky.fire.view.togglebutton.rebound;

/**
 *
 *  Utility methods for {@link Spring}
 *
 */
public class SpringUtil {

  /**
   * mapValueFromRangeToRange maps a value from within a input range to a value in an output range.
   * For example, if you have a range 0-1 and you want to move linearly across a range of 5-100,
   * then you can use this function as so:
   *
   * mapValueFromRangeToRange(
   *       mSpring.getCurrentValue(), // Value to map from the input range
   *       0, // Starting value of input range
   *       1, // Ending value of input range
   *       5, // Starting value of output range
   *       100); // Ending value of output range
   *
   * The value passed in does not need to be constrained to the input range. The value will
   * be mapped linearly to the output range regardless of whether the value is inside or outside
   * the original bounds.
   *
   * @param value The value to map from one input range into an output range
   * @param inputRangeStart The starting value of range to map from
   * @param inputRangeEnd The ending value of range to map to
   * @param outputRangeStart The starting value to map to in the output range
   * @param outputRangeEnd The ending value to map to in the output range
   * @return the mapped value
   */
  public static double mapValueFromRangeToRange(
      double value,
      double inputRangeStart,
      double inputRangeEnd,
      double outputRangeStart,
      double outputRangeEnd) {
    double inputRangeDelta = inputRangeEnd - inputRangeStart;
    double outputRangeDelta = outputRangeEnd - outputRangeStart;
    // Linear map, for example 0.5 from 0–1 into 5–100: 0.5 × 95 + 5 = 52.5. Values outside the
    // input range extrapolate. A reversed output range maps inversely. Equal input start and end
    // divide by zero, giving Infinity or NaN instead of throwing.
    return (value - inputRangeStart) / inputRangeDelta * outputRangeDelta + outputRangeStart;
  }

}
