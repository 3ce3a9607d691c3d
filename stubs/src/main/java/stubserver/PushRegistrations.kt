// Server stand-in (the vendor's push registration): the devices and mobile users registered since start.
package stubserver

import java.util.UUID

/** Push registrations held by the server; every access is synchronized. */
class PushRegistrations {

    /** A device token registered for a site by the legacy registration (user id empty when signed out). */
    data class Device(val siteId: String, val userId: String, val token: String, val platform: String)

    /** A mobile user: a device token subscribed at an address (site and gym, or site and client) to categories. */
    data class MobileUser(
        val id: String,
        val deviceToken: String,
        val siteId: Long,
        val address: Map<String, Any?>,
        val includedCategories: List<String>?,
    )

    private val devices = mutableListOf<Device>()
    private val mobileUsers = linkedMapOf<String, MobileUser>()

    @Synchronized
    fun registerDevice(device: Device) {
        devices.removeAll { it.token == device.token && it.siteId == device.siteId }
        devices.add(device)
    }

    @Synchronized
    fun devices(): List<Device> = devices.toList()

    /** Subscribes a device token at an address; the token already subscribed there keeps its mobile user, with the new categories. */
    @Synchronized
    fun createMobileUser(deviceToken: String, siteId: Long, address: Map<String, Any?>, includedCategories: List<String>?): MobileUser {
        val existing = mobileUsers.values.firstOrNull { it.deviceToken == deviceToken && it.siteId == siteId && it.address == address }
        existing?.let { mobileUsers.remove(it.id) }
        return MobileUser(existing?.id ?: UUID.randomUUID().toString(), deviceToken, siteId, address, includedCategories)
            .also { mobileUsers[it.id] = it }
    }

    @Synchronized
    fun deleteMobileUser(id: String): Boolean = mobileUsers.remove(id) != null

    @Synchronized
    fun mobileUsers(): List<MobileUser> = mobileUsers.values.toList()
}
