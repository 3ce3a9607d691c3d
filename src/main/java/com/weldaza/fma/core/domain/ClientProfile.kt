package com.weldaza.fma.core.domain

import java.time.LocalDate

/** A member's client profile at a studio's site, as the business API keeps it. */
data class ClientProfile(
    val id: SubscriberClientId,
    val siteId: SiteId,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val email: String,
    val address: String,
    val city: String,
    val provinceCode: String,
    val zip: String,
    val countryCode: String,
    val mobilePhone: String,
    val phone: String,
    val workPhone: String,
    val birthDate: LocalDate?,
    val gender: String,
    val referredBy: String,
    val emergencyContactName: String,
    val emergencyContactEmail: String,
    val emergencyContactPhone: String,
    val emergencyContactRelationship: String,
    val marketingOptIn: Boolean,
    val liabilityWaiverAgreed: Boolean,
) {
    val liabilityWaiver: ClientLiabilityWaiver get() = ClientLiabilityWaiver(liabilityWaiverAgreed)

    fun referralName(): String? = referredBy.ifEmpty { null }
}
