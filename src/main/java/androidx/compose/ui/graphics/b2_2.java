/*
 * Declares an empty final class in this graphics package, with no members.
 */
package androidx.compose.ui.graphics;

public final class b2_2 {}
