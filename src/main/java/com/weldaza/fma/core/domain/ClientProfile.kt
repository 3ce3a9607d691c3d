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
    fun referralName(): String? = referredBy.ifEmpty { null }

    /** The names of [required] fields this profile leaves empty (the names of [SubscriberProfileRequiredFieldsEntity]). */
    fun missingFields(required: SubscriberProfileRequiredFieldsEntity): List<String> = listOfNotNull(
        "firstName".takeIf { required.firstName && firstName.isBlank() },
        "middleName".takeIf { required.middleName && middleName.isBlank() },
        "lastName".takeIf { required.lastName && lastName.isBlank() },
        "address".takeIf { required.address && address.isBlank() },
        "city".takeIf { required.city && city.isBlank() },
        "state".takeIf { required.state && provinceCode.isBlank() },
        "postalCode".takeIf { required.postalCode && zip.isBlank() },
        "homePhone".takeIf { required.homePhone && phone.isBlank() },
        "mobilePhone".takeIf { required.mobilePhone && mobilePhone.isBlank() },
        "workPhone".takeIf { required.workPhone && workPhone.isBlank() },
        "birthDate".takeIf { required.birthDate && birthDate == null },
        "gender".takeIf { required.gender && gender.isBlank() },
        "referredBy".takeIf { required.referredBy && referredBy.isBlank() },
        "emergencyContact".takeIf { required.emergencyContact && emergencyContactName.isBlank() },
    )

    companion object {
        /** A profile with nothing filled in yet, for the member at [siteId]. */
        fun empty(id: SubscriberClientId, siteId: SiteId) = ClientProfile(
            id, siteId, "", "", "", "", "", "", "", "", "", "", "", "", null, "", "", "", "", "", "", false, false,
        )
    }
}
