package app.requests

/** Requests run one after another: each step starts the next request itself; [cancel] stops the chain. */
class RequestChain {
    private val steps = ArrayDeque<Runnable>()
    var isCancelled: Boolean = false
        private set

    fun add(step: Runnable) {
        steps.addLast(step)
    }

    fun start() {
        if (!isCancelled) steps.removeFirstOrNull()?.run()
    }

    fun cancel() {
        isCancelled = true
        steps.clear()
    }
}
