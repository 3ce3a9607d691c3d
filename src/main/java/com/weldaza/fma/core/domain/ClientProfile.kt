package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

/**
 * A member's client profile at a studio's site [site], as the business API keeps it ([id] = its client id there) or
 * as the Connect API's user profile of identity user [identityUserId] gives it.
 */
data class ClientProfile(
    val identityUserId: IdentityUserId = IdentityUserId.empty(),
    val site: SiteId,
    val id: String,
    val birthDate: LocalDate?,
    val firstName: String,
    val lastName: String,
    val username: String = "",
    val marketingOptIn: Boolean,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val mobilePhone: String,
    val isMale: Boolean = false,
    val liabilityWaiverAgreed: Boolean = false,
    val profileImageUrl: String = "",
    val isCorporate: Boolean = false,
    val corporationNames: String = "",
    val clientId: String = "",
    val siteId: String? = null,
    val siteName: String = "",
    val siteClientId: String = "",
    val email: String,
    val middleName: String = "",
    val phone: String = "",
    val workPhone: String = "",
    val referredBy: String = "",
    val emergencyContactName: String = "",
    val emergencyContactEmail: String = "",
    val emergencyContactPhone: String = "",
    val emergencyContactRelationship: String = "",
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
) {
    val provinceCode: String get() = state

    val countryCode: String get() = country

    val liabilityWaiver: ClientLiabilityWaiver get() = ClientLiabilityWaiver(liabilityWaiverAgreed)

    fun referralName(): String? = referredBy.ifEmpty { null }
}
