package session

import java.util.UUID

/** The app's analytics session: one id for the process's run, sent with the schedule's events. */
object AppSession {
    @JvmField
    val instance = this

    private val id: String = UUID.randomUUID().toString()

    fun sessionId(): String = id

    fun sessionInfo(): String = id

    fun currentId(): String = id
}
