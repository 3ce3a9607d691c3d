/*
 * Holds one static method, a, that takes no arguments and does nothing.
 */
package androidx.compose.ui.graphics;

public final class t0_2 {
  public static void a() {}
}
