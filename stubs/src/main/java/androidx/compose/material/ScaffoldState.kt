// Stand-in for androidx.compose.material.ScaffoldState (Compose Material).
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Unlike Compose, holds no drawer state.
 */
class ScaffoldState(val snackbarHostState: SnackbarHostState)

@Composable
fun rememberScaffoldState(snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }): ScaffoldState =
    remember(snackbarHostState) { ScaffoldState(snackbarHostState) }
