/*
 * Packs a color-space name, primaries, white point, both transfer functions and range into one
 * array.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

public final class a1_2 {
  public static Object[] a(String name,
      float[] primaries, float[] whitePoint,  DoubleUnaryOperator oetf, DoubleUnaryOperator eotf,
      float min, float max) {
    // Element order is fixed: name, primaries, whitePoint, oetf, eotf, min, max; min and max are
    // boxed as Float.
    return new Object[]{name, primaries, whitePoint, oetf, eotf, min, max};
  }

}
