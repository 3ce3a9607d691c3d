package app.debug

/** Names the artificial stack frame that marks a coroutine boundary. */
class CoroutineBoundary
