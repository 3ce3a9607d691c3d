package com.weldaza.fma.core.data.cache.entities

/** Row of table `related_user_identity_info`: a family member's identity user. */
data class RelatedUserIdentityInfoEntity(
    val id: String,
    val firstName: String,
    val lastName: String,
    val role: String,
    val email: String,
) : TimestampedEntity()
