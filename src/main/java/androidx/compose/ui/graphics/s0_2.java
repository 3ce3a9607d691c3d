/*
 * Wraps an ARGB color int and an Android blend mode in a new platform blend-mode color filter.
 */
package androidx.compose.ui.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class s0_2 {
  public static BlendModeColorFilter a(int color,
      BlendMode mode) {
    return new BlendModeColorFilter(color, mode);
  }

}
