package com.facebook.yoga.vangogh;

/**
 * This class constructs the output of measure callbacks.
 *
 * <p>The measure callback returns a long value, which has packed float values for width and
 * height. Width is represented on the upper 4 bytes, and height on the lower 4 bytes.
 */
public class YogaMeasureOutput {

  public static long make(float width, float height) {
    // Inverse of intValue. Any number other than 0 throws IllegalArgumentException, so each new
    // constant needs a matching case here.
    return ((long) Float.floatToRawIntBits(width)) << 32 | ((long) Float.floatToRawIntBits(height));
  }

  /**
   * Ints above 2^24 lose precision when widened to float. For example, 16777217 is stored as
   * 16777216.
   */
  public static long make(int width, int height) {
    return make((float) width, (float) height);
  }

  /**
   * The arithmetic shift and the int cast keep only the upper 32 bits, which hold the width.
   */
  public static float getWidth(long measureOutput) {
    return Float.intBitsToFloat((int) ((measureOutput >> 32) & ((long) -1)));
  }

  public static float getHeight(long measureOutput) {
    return Float.intBitsToFloat((int) (measureOutput & ((long) -1)));
  }
}
