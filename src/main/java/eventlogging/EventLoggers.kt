package eventlogging

import java.util.concurrent.CopyOnWriteArrayList

/** Registry of the app's event loggers; the start screen fills it, [log] hands an event to every logger that takes it. */
object EventLoggers {

    private val loggers = CopyOnWriteArrayList<EventLogger>()

    @JvmStatic
    fun clear() {
        loggers.clear()
    }

    @JvmStatic
    fun add(logger: EventLogger) {
        loggers.add(logger)
    }

    @JvmStatic
    fun log(event: Event) {
        loggers.filter { it.isLoggable(event) }.forEach { it.log(event) }
    }
}
