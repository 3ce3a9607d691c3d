// Server stand-in (the vendor's WAP, business API and identity servers): the records seeded from stubs/server-data.json.
package stubserver

import com.google.gson.JsonObject

/** Everything the server stand-in knows, as read from its seed file; the store changes it in place. */
class ServerData {
    var owners: MutableList<Owner> = mutableListOf()
    var sites: MutableList<Site> = mutableListOf()
    var locations: MutableList<Location> = mutableListOf()
    var clients: MutableList<Client> = mutableListOf()
    var members: MutableList<Member> = mutableListOf()
    var staff: MutableList<StaffRecord> = mutableListOf()
    var classSeries: MutableList<ClassSeriesRecord> = mutableListOf()
    var appointmentTypes: MutableList<AppointmentTypeRecord> = mutableListOf()
    var courses: MutableList<CourseRecord> = mutableListOf()
    var perkvilleBusinesses: MutableList<PerkvilleBusinessRecord> = mutableListOf()
    var reviews: MutableList<ReviewRecord> = mutableListOf()
    var metrics: MutableList<MetricsRecord> = mutableListOf()
    var ranks: MutableList<RankRecord> = mutableListOf()
    var passes: MutableList<MemberPassRecord> = mutableListOf()
    var wallets: MutableList<WalletRecord> = mutableListOf()
    var giftCards: MutableList<GiftCardRecord> = mutableListOf()
    var subscriberTabs: MutableList<SubscriberTabRecord> = mutableListOf()
    var catalogCategories: MutableList<CatalogCategoryRecord> = mutableListOf()
    var catalogOptions: MutableList<CatalogOptionRecord> = mutableListOf()
    var videoCategories: MutableList<VideoCategoryRecord> = mutableListOf()
    var videos: MutableList<VideoRecord> = mutableListOf()
    var subscriberClients: MutableList<SubscriberClientRecord> = mutableListOf()
    var profileConfigurations: MutableList<ProfileConfigurationRecord> = mutableListOf()
    var countries: MutableList<CountryRecord> = mutableListOf()
    var relatedUsers: MutableList<RelatedUserRecord> = mutableListOf()
    /** Sites that require a card on file before a client books online (the SOAP billing-info function's alert). */
    var billingInfoRequiredSites: MutableList<Long> = mutableListOf()
    var accessTokenLifetimeSeconds: Int = 3600
    var refreshTokenLifetimeSeconds: Int = 30 * 24 * 3600

    /** An app owner (brand). App versions below [obsoleteBelowVersion] are obsolete, below [deprecatedBelowVersion] deprecated. */
    class Owner {
        var id: Int = 0
        var name: String = ""
        var enabled: Boolean = true
        var deprecatedBelowVersion: Int = 0
        var obsoleteBelowVersion: Int = 0
        var globalSettings: JsonObject = JsonObject()
    }

    /** A business site of an owner with its site settings. */
    class Site {
        var id: Long = 0
        var ownerId: Int = 0
        var name: String = ""
        var settings: MutableList<SiteSettingRecord> = mutableListOf()
    }

    /** One site setting; [valueType] is "String", "Boolean" or "Int32". */
    class SiteSettingRecord {
        var name: String = ""
        var value: com.google.gson.JsonElement? = null
        var valueType: String = "String"
    }

    /** A location of a site, shown in the app as a WAP gym with id [gymId]. */
    class Location {
        var gymId: Int = 0
        var siteId: Long = 0
        var locationId: Int = 0
        var masterLocationId: Long = 0
        var timeZone: String = "UTC"
        var name: String = ""
        var address: String = ""
        var address2: String = ""
        var city: String = ""
        var state: String = ""
        var postalCode: String = ""
        var country: String = ""
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var phone: String = ""
        var email: String = ""
        var website: String = ""
        var hours: MutableMap<String, String> = mutableMapOf()
        var socialLinks: MutableList<Link> = mutableListOf()
        var settings: JsonObject = JsonObject()
        var fitmetrixButtonLabel: String? = null
        var fitmetrixUrlTemplate: String? = null
        var promoGroups: MutableList<PromoGroupRecord> = mutableListOf()
    }

    class Link {
        var label: String = ""
        var url: String = ""
    }

    class PromoGroupRecord {
        var id: Long = 0
        var name: String = ""
        var sortOrder: Int = 0
        var promos: MutableList<PromoRecord> = mutableListOf()
    }

    class PromoRecord {
        var title: String = ""
        var fullUrl: String = ""
        var link: String = ""
        var number: Int = 0
    }

    /** An OAuth client allowed to ask for tokens. */
    class Client {
        var clientId: String = ""
    }

    /**
     * A member account that can sign in with user name and password. [status]: "active", "locked",
     * "unverified" (e-mail not verified) or "manual-migration-required" (must create a new account).
     */
    class Member {
        var id: String = ""
        var username: String = ""
        var password: String = ""
        var status: String = "active"
        var firstName: String = ""
        var lastName: String = ""
        var countryCode: String = ""
        var verificationEmailsSent: Int = 0
    }
}
