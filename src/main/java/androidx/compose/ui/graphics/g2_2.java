/*
 * Builds Android transfer-function parameters for an RGB color space from seven coefficients,
 * passed through in order.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class g2_2 {
  public static ColorSpace.Rgb.TransferParameters a(double a,
      double b, double c, double d, double e, double f, double g) {
    // Arguments a to g go to the constructor in the same order, so swapping two changes the curve.
    return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
  }

}
