/*
 * Maps contact data in both directions between the remote model and the domain entity. Reading
 * tolerates missing data, and writing rebuilds the remote model for a given site and location.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.ExtraLink
import com.weldaza.fma.core.domain.ContactInfoEntity

/**
 * A null receiver or a null contact gives empty strings for every text field, an empty link list,
 * and 0.0 for both coordinates. City is read from the remote comments field.
 */
fun Contacts?.toContactInfo() = ContactInfoEntity(
    businessName = this?.contact?.title ?: "",
    address1 = this?.contact?.address ?: "",
    address2 = this?.contact?.address2 ?: "",
    city = this?.contact?.comments ?: "",
    phone = this?.contact?.phone ?: "",
    email = this?.contact?.email ?: "",
    website = this?.contact?.website ?: "",
    businessHourMonday = this?.contact?.monday ?: "",
    businessHourTuesday = this?.contact?.tuesday ?: "",
    businessHourWednesday = this?.contact?.wednesday ?: "",
    businessHourThursday = this?.contact?.thursday ?: "",
    businessHourFriday = this?.contact?.friday ?: "",
    businessHourSaturday = this?.contact?.saturday ?: "",
    businessHourSunday = this?.contact?.sunday ?: "",
    socialLinks = this?.contact?.extraLinks?.map(ExtraLink::toExtraLinkInfo) ?: emptyList(),
    latitude = this?.contact?.latitude ?: 0.0,
    longitude = this?.contact?.longitude ?: 0.0,
)

/**
 * Builds API models from [ContactInfoEntity] and site location id.
 */
fun ContactInfoEntity.toContacts(siteId: Long, locationId: Int): Contacts {
    // Links that passed through toExtraLinkInfo come back with "" in place of any null label or
    // URL.
    val extraLinks = socialLinks.map { ExtraLink(url = it.url, label = it.label) }
    // City is written back into comments, which mirrors toContactInfo, so a round trip keeps the
    // city.
    val contact = Contact(
        title = businessName,
        address = address1,
        address2 = address2,
        comments = city,
        latitude = latitude,
        longitude = longitude,
        phone = phone,
        email = email,
        website = website,
        monday = businessHourMonday,
        tuesday = businessHourTuesday,
        wednesday = businessHourWednesday,
        thursday = businessHourThursday,
        friday = businessHourFriday,
        saturday = businessHourSaturday,
        sunday = businessHourSunday,
        extraLinks = extraLinks,
        siteId = siteId.toString(),
        locId = locationId.toString()
    )
    // Both ids are stored as decimal strings, so siteId 42 and locationId 7 become "42" and "7".
    return Contacts(contact = contact)
}
