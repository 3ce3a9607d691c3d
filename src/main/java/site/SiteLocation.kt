package site

/** The site (business) and location a SOAP request is addressed to; an empty or "0" location means every location. */
interface SiteLocation {
    val siteId: String
    val locationId: String?

    companion object {
        fun of(siteId: String, locationId: String? = null): SiteLocation = object : SiteLocation {
            override val siteId = siteId
            override val locationId = locationId
        }
    }
}
