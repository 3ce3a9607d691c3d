/*
 * Converts cached per-site setting entries into SiteSettingsData, and that data into
 * LocationMBOSettings. toSiteSettings needs a non-empty list whose entries all share one siteId.
 * It looks up each setting by exact name and reads it through a typed accessor. When the entry is
 * missing or holds another value type, the accessor falls back to a default. Locale-related
 * strings fall back to the supplied locale.
 */
package app.convert

import com.weldaza.fma.core.domain.CachedEntry
import com.weldaza.fma.model.LocationMBOSettings
import sitesettings.SiteSettingsData

import java.util.Locale

/**
 * A null entry, or one of another type such as IntSettingValue, yields the default.
 */
fun CachedEntry?.stringOrDefault(default: String): String {
    return when (this) {
        is CachedEntry.StringSettingValue -> value
        else -> default
    }
}

/**
 * Same rule as stringOrDefault, applied to integer entries.
 */
fun CachedEntry?.intOrDefault(defaultValue: Int): Int {
    return when (this) {
        is CachedEntry.IntSettingValue -> value
        else -> defaultValue
    }
}

/**
 * Same rule as stringOrDefault, applied to boolean entries.
 */
fun CachedEntry?.booleanOrDefault(defaultValue: Boolean): Boolean {
    return when (this) {
        is CachedEntry.BooleanSettingValue -> value
        else -> defaultValue
    }
}

val List<CachedEntry>.siteId: String
    get() {
        // Collecting into a set collapses duplicates, so site ids "a","a" give {"a"} and pass. Ids
        // "a","b" give a set of size 2 and throw IllegalStateException.
        val distinctSiteIds = map { it.siteId }.toSet()
        check(distinctSiteIds.size == 1) {
            "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings"
        }
        return distinctSiteIds.first()
    }

/**
 * Returns the first entry with this exact name, or null, which the OrDefault accessors turn into
 * their default.
 */
fun List<CachedEntry>.findSetting(name: String): CachedEntry? {
    return find { it.name == name }
}

/**
 * @param fallbackLocale use when a particular value is not present in the [CachedEntry] list.
 * Use this value to provide fallbacks to the value for a specific key name. The default is the
 * device's default locale.
 */
fun List<CachedEntry>.toSiteSettings(fallbackLocale: Locale = Locale.getDefault()): SiteSettingsData {
    // This runs before siteId is read, so an empty list fails with this message rather than the
    // shared-siteId one.
    check(isNotEmpty()) {
        "Cannot create SiteSettings from empty list"
    }
    val siteId = this.siteId

    return SiteSettingsData(
        siteId = siteId,
        studioLocale = findSetting("StudioLocale").stringOrDefault(fallbackLocale.toLanguageTag()),
        studioCountryCode = findSetting("StudioCountryCode").stringOrDefault(fallbackLocale.country),
        useRegionCurrency = findSetting("UseRegionCurrency").intOrDefault(0),
        locationCountryCode = findSetting("LocationCountryCode").stringOrDefault(fallbackLocale.country),
        appointmentRequestsOnly = findSetting("AppointmentRequestsOnly").booleanOrDefault(false),
        appointmentStartByBookTime = findSetting("AppointmentStartByBookTime").booleanOrDefault(false),
        substituteInRed = findSetting("SubstituteInRed").booleanOrDefault(false),
        clientDocumentsEnabled = findSetting("ClientDocumentsEnabled").booleanOrDefault(false),
        allowNewClientsToCreateAccounts = findSetting("AllowNewClientsToCreateAccounts").booleanOrDefault(false),
        classSignInWindowInMinutes = findSetting("ClassSignInWindowInMinutes").intOrDefault(20),
        classSelfSignInLookAheadWindowInMinutes = findSetting("ClassSelfSignInLookAheadWindowInMinutes").intOrDefault(0),
        smsMessagesEnabled = findSetting("SmsMessagesEnabled").booleanOrDefault(true),
        showStaffImage = findSetting("ShowStaffImage").booleanOrDefault(true),
        advanceBookingDays = findSetting("AdvanceBookingDays").intOrDefault(0),
        isInviteAFriendEnabled = findSetting("InviteAFriendEnabled").booleanOrDefault(false),
        isSignInDisabled = findSetting("SignInDisabled").booleanOrDefault(false),
    )
}

fun SiteSettingsData.toLocationMboSettings(): LocationMBOSettings {
    // Arguments are positional, so their order must match the LocationMBOSettings constructor.
    return LocationMBOSettings(
        siteId,
        languageTag,
        useRegionCurrency,
        locationCountryCode,
        !appointmentRequestsOnly,
        clientDocumentsEnabled,
        smsMessagesEnabled
    )
}
