package com.weldaza.fma.core.domain

data class WapLocationInfoEntity(
    val id: Int,
    val siteId: Long,
    val locationId: Int,
    val contactInfo: ContactInfoEntity,
    val settings: GymSettings2,
    val fitmetrixInfo: FmxState,
    val promos: List<WapPromoGroupEntity>
)
