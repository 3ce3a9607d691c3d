/*
 * Holds a siteId and a forceRefresh flag that is false when omitted.
 */
package app.sitesettings

data class GetSiteSettingsParam(val siteId: String, val forceRefresh: Boolean = false)
