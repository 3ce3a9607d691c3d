package reporting

import app.remote.SessionManager
import com.weldaza.fma.core.domain.UserLogoutEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Records every logout the [sessionManager] reports, from its creation on, until they are taken for reporting. */
class UserLogoutReportingService(
    sessionManager: SessionManager,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined),
) {

    private val events = mutableListOf<UserLogoutEvent>()

    init {
        scope.launch { sessionManager.observeSession().collect { synchronized(events) { events += it } } }
    }

    /** The logouts recorded since the last call, oldest first. */
    fun takeEvents(): List<UserLogoutEvent> = synchronized(events) { events.toList().also { events.clear() } }
}
