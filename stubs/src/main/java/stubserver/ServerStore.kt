// Server stand-in (the vendor's servers): the in-memory store its answers are computed from.
package stubserver

import com.google.gson.Gson
import java.io.File
import java.util.UUID

/** The server's state: the seeded [data] plus the tokens issued since start. Every access is synchronized. */
class ServerStore(val data: ServerData) {

    /** Current time; a test may replace it to let tokens expire. */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    /** Push registrations (devices and mobile users) made since start. */
    val pushRegistrations = PushRegistrations()

    /** The class schedule, visits and waitlists. */
    val classStore by lazy { ClassStore(this) }
    val appointmentStore by lazy { AppointmentStore(this) }
    val salesStore by lazy { SalesStore(this) }
    val videoStore by lazy { VideoStore() }

    private val accessTokens = mutableMapOf<String, IssuedToken>()
    private val refreshTokens = mutableMapOf<String, IssuedToken>()

    @Synchronized
    fun owner(ownerId: Int): ServerData.Owner? = data.owners.find { it.id == ownerId }

    @Synchronized
    fun site(siteId: Long): ServerData.Site? = data.sites.find { it.id == siteId }

    @Synchronized
    fun location(gymId: Int): ServerData.Location? = data.locations.find { it.gymId == gymId }

    /** Locations of every site of the owner, by name. */
    @Synchronized
    fun locationsOfOwner(ownerId: Int): List<ServerData.Location> {
        val siteIds = data.sites.filter { it.ownerId == ownerId }.map { it.id }.toSet()
        return data.locations.filter { it.siteId in siteIds }.sortedBy { it.name }
    }

    /** "obsolete", "deprecated" or "active" for an app of [internalVersion] of this owner. */
    fun versionState(owner: ServerData.Owner, internalVersion: Int): String = when {
        internalVersion < owner.obsoleteBelowVersion -> "obsolete"
        internalVersion < owner.deprecatedBelowVersion -> "deprecated"
        else -> "active"
    }

    @Synchronized
    fun isKnownClient(clientId: String?): Boolean = data.clients.any { it.clientId == clientId }

    @Synchronized
    fun memberByCredentials(username: String?, password: String?): ServerData.Member? =
        data.members.find { it.username.equals(username, ignoreCase = true) && it.password == password }

    @Synchronized
    fun memberByUsername(username: String?): ServerData.Member? = data.members.find { it.username.equals(username, ignoreCase = true) }

    /** Adds an active member account; null when the user name is taken. */
    @Synchronized
    fun createMember(username: String, password: String, firstName: String, lastName: String, countryCode: String): ServerData.Member? {
        if (memberByUsername(username) != null) return null
        return ServerData.Member().also {
            it.id = "member-" + (data.members.size + 1)
            it.username = username
            it.password = password
            it.firstName = firstName
            it.lastName = lastName
            it.countryCode = countryCode
            data.members.add(it)
        }
    }

    /** Issues an access token (and, for a member, a refresh token); returns both. */
    @Synchronized
    fun issueTokens(memberId: String?, clientId: String, scope: String): Pair<IssuedToken, IssuedToken?> {
        val now = clock()
        val access = IssuedToken(newTokenValue(), memberId, clientId, scope, now + data.accessTokenLifetimeSeconds * 1000L)
        accessTokens[access.value] = access
        val refresh = memberId?.let {
            IssuedToken(newTokenValue(), it, clientId, scope, now + data.refreshTokenLifetimeSeconds * 1000L)
                .also { token -> refreshTokens[token.value] = token }
        }
        return access to refresh
    }

    /** Takes a live refresh token out of the store (it is used once); null when unknown or expired. */
    @Synchronized
    fun redeemRefreshToken(value: String?): IssuedToken? {
        val token = refreshTokens.remove(value ?: return null) ?: return null
        return token.takeIf { it.expiresAtMillis > clock() }
    }

    /** The live access token with this value, or null. */
    @Synchronized
    fun accessToken(value: String?): IssuedToken? =
        value?.let { accessTokens[it] }?.takeIf { it.expiresAtMillis > clock() }

    private fun newTokenValue(): String = UUID.randomUUID().toString().replace("-", "")

    companion object {
        /** System property naming the seed file; by default `stubs/server-data.json` under the working directory. */
        const val DATA_FILE_PROPERTY = "fma.server.data"

        @JvmStatic
        @JvmOverloads
        fun load(file: File = File(System.getProperty(DATA_FILE_PROPERTY, "stubs/server-data.json"))): ServerStore =
            ServerStore(file.reader().use { Gson().fromJson(it, ServerData::class.java) })
    }
}
