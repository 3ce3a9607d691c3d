package app.mapping

import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import logging.Timber

/**
 * Maps a [GetRequiredClientFieldsResponse] to a new [SubscriberProfileRequiredFieldsEntity] representing the required fields.
 *
 * Field names that are not recognized are ignored.
 */
fun GetRequiredClientFieldsResponse.toDomainRequiredFields(): SubscriberProfileRequiredFieldsEntity {
    Timber.tag("EditProfile").d("GetRequiredClientFieldsResponse returned $requiredClientFields")

    val list = requiredClientFields
        ?: return ProfileFieldSelection().build() // No list from the server: every flag keeps its default

    val builder = ProfileFieldSelection()

    if (list.isNotEmpty()) {
        for (i in list.indices.reversed()) {
            when (list[i]) {
                "State" -> builder.state(true)
                "AddressLine1" -> builder.address(true)
                "BirthDate" -> builder.birthDate(true)
                "City" -> builder.city(true)
                "EmergContact" -> builder.emergencyContact(true)
                "IsMale" -> builder.gender(true)
                "HomePhone" -> builder.homePhone(true)
                "MobilePhone" -> builder.mobilePhone(true)
                "MiddleName" -> builder.middleName(true)
                "PostalCode" -> builder.postalCode(true)
                "ReferredBy" -> builder.referredBy(true)
                "WorkPhone" -> builder.workPhone(true)
            }
        }
    }
    return builder.build()
}
