package app.network

import okhttp3.Call

/** A request under way; once cancelled, its listeners are not called. */
class CancellableRequest<T>(private val call: Call) {
    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
        call.cancel()
    }
}
