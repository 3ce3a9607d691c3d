// Stand-in for androidx.compose.animation fadeIn/fadeOut/expandVertically/shrinkVertically (Compose animation).
package androidx.compose.animation

/**
 * Takes no animation spec or initial alpha, unlike the library's fadeIn.
 */
fun fadeIn(): EnterTransition = EnterTransition(listOf("fadeIn"))

fun expandVertically(): EnterTransition = EnterTransition(listOf("expandVertically"))

fun fadeOut(): ExitTransition = ExitTransition(listOf("fadeOut"))

fun shrinkVertically(): ExitTransition = ExitTransition(listOf("shrinkVertically"))
