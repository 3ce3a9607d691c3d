package com.weldaza.fma.core.data.cache.entities

/** Row of table `service_categories`: a service category of a gym (id -99 marks AutoPay). */
data class BookingCacheEntity(
    val categoryId: Long,
    val gymId: Long,
    val type: String?,
    val name: String?,
) : TimestampedEntity() {
    fun categoryId(): Long = categoryId

    fun gymId(): Long = gymId

    fun type(): String? = type

    fun name(): String? = name
}
