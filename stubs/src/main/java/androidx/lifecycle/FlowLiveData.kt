// Stand-in for lifecycle-livedata-ktx's Flow <-> LiveData bridges (Android-only): asLiveData collects
// the flow on the main thread while the LiveData has active observers; asFlow emits LiveData values.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> Flow<T>.asLiveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
): LiveData<T> = FlowLiveData(this, context, timeoutInMs)

private class FlowLiveData<T>(
    private val flow: Flow<T>,
    context: CoroutineContext,
    private val timeoutInMs: Long,
) : MediatorLiveData<T>() {
    private val scope = CoroutineScope(Dispatchers.Main.immediate + context + SupervisorJob(context[Job]))
    private var collecting: Job? = null
    private var stopping: Job? = null

    override fun onActive() {
        stopping?.cancel()
        stopping = null
        if (collecting == null) {
            collecting = scope.launch { flow.collect { value = it } }
        }
    }

    override fun onInactive() {
        stopping = scope.launch {
            delay(timeoutInMs)
            if (!hasActiveObservers()) {
                collecting?.cancel()
                collecting = null
            }
        }
    }
}

/**
 * Unlike the library's asFlow, the result is not conflated: values queue in callbackFlow's default
 * buffer, and trySend drops a value once that buffer is full.
 */
fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { trySend(it) }
    withContext(Dispatchers.Main.immediate) { observeForever(observer) }
    awaitClose {
        CoroutineScope(Dispatchers.Main.immediate).launch { removeObserver(observer) }
    }
}
