/*
 * Holds one location's IDs, contact details, settings, state and promotion groups as a data class
 * whose equality and copy come from the primary constructor's fields.
 */
package com.weldaza.fma.core.domain

data class WapLocationInfoEntity(
    val id: Int,
    val siteId: Long,
    val locationId: Int,
    val contactInfo: ContactInfoEntity,
    val settings: GymSettings2,
    val fitmetrixInfo: FmxState,
    val promos: List<WapPromoGroupEntity>
) {
    /** Parameters in another order than the primary constructor's, whose types they share. */
    constructor(
        locationInfoId: Int,
        locationId: Int,
        siteId: Long,
        contactInfo: ContactInfoEntity,
        serviceInfo: GymSettings2,
        paymentInfo: FmxState,
        promotions: List<WapPromoGroupEntity>,
    ) : this(locationInfoId, siteId, locationId, contactInfo, serviceInfo, paymentInfo, promotions)

    /**
     * These aliases only read primary fields, so they add no state and play no part in equals,
     * hashCode or copy.
     */
    val locationInfoId: Int get() = id
    val fmxState: FmxState get() = fitmetrixInfo
}
