/*
 * Reads the stored mobile user id from the named preferences file and maps it to a
 * MobileUserIdStatus, throwing on a null param.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker

class GetMobileUserId(private val context: Context) : SuspendInvoker<String, MobileUserIdStatus> {

    override suspend fun invoke(param: String?): MobileUserIdStatus =
        context.getSharedPreferences(param ?: throw IllegalArgumentException("Missing param"), Context.MODE_PRIVATE).getString("mobileUserId", null)
            ?.let {
                // The "removed" marker from ClearMobileUserId becomes Removed, a missing key
                // becomes NoUserId, and any other string becomes Available.
                if(it == "removed") MobileUserIdStatus.Removed
                else MobileUserIdStatus.Available(it)
            } ?: MobileUserIdStatus.NoUserId

}
