// Stand-in for the Play services availability check (GoogleApiAvailability) the start asks before push
// notifications: this host has no Play services, so it answers "available".
package playservices

import android.content.Context

/**
 * Reports whether Google Play services can be used for push notifications. Play services are a
 * device service that this host does not have: it answers "available" (0) so that the app's own
 * notification opt-in runs.
 */
class PlayServicesChecker private constructor() {

    fun checkAvailability(context: Context): Int = SUCCESS

    fun isUserResolvableError(result: Int): Boolean = result != SUCCESS

    companion object {
        private const val SUCCESS = 0
        private val instance = PlayServicesChecker()

        @JvmStatic
        fun getInstance(): PlayServicesChecker = instance
    }
}
