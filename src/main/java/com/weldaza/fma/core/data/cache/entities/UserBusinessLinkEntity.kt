package com.weldaza.fma.core.data.cache.entities

/**
 * Row of table `user_business_link`: identity user [id] is client [subscriberId] (column `subscriber_id`) at site
 * [siteId] (column `site_id`).
 */
data class UserBusinessLinkEntity(
    val id: String,
    val subscriberId: String,
    val siteId: Long,
) : TimestampedEntity() {
    val userId: String get() = id
}
