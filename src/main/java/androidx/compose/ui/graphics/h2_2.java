/*
 * Creates an Android RGB color space from a name, primaries, white point and transfer parameters.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class h2_2 {
  public static ColorSpace.Rgb a(
      String name, float[] primaries, float[] whitePoint,
      ColorSpace.Rgb.TransferParameters parameters
  ) {

    // The arguments go unchanged to the platform constructor, which checks them itself.
    return new ColorSpace.Rgb(name, primaries, whitePoint,  parameters);
  }

}
