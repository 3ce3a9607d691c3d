// Stand-in for androidx.compose.runtime.livedata.observeAsState (Compose runtime-livedata, Android-only):
// a State that follows the LiveData's value while in the composition.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val state = remember(this) {
        @Suppress("UNCHECKED_CAST")
        mutableStateOf(if (isInitialized) value as R else initial)
    }
    DisposableEffect(this) {
        val observer = Observer<T> { state.value = it }
        // The library observes through LocalLifecycleOwner and delivers only while that owner is
        // started, but this observes whenever composed.
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
