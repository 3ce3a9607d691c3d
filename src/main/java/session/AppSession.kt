package session

import com.weldaza.fma.Application
import java.util.UUID

/** The app's analytics session: one id for the process's run, sent with the schedule's events; the member's client at the studio. */
object AppSession {
    @JvmField
    val instance = this

    private val id: String = UUID.randomUUID().toString()

    fun sessionId(): String = id

    fun sessionInfo(): String = id

    fun currentId(): String = id

    /** The signed-in member's client id at the selected studio (null before they are a client there). */
    fun currentClientId(): String? = Application.instance().getCredentialsManager().getClientId()
}
