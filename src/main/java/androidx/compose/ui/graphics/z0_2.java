/*
 * Returns the opto-electronic transfer function of the given Android RGB color space.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class z0_2 {
  public static DoubleUnaryOperator a(ColorSpace.Rgb rgb) {
    return rgb.getOetf();
  }

}
