/*
 * Holds the three outcomes of reading the stored mobile user id: nothing stored, cleared by the
 * marker, or an actual id.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

sealed class MobileUserIdStatus {
    object NoUserId: MobileUserIdStatus()
    object Removed: MobileUserIdStatus()
    data class Available(val mobileUserId: String): MobileUserIdStatus()
}
