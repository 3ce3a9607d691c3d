/*
 * Marks the stored mobile user id as cleared by writing the "removed" marker into the preferences
 * file named by the param, which GetMobileUserId reports as Removed.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker

class ClearMobileUserId(
    private val context: Context
) : SuspendInvoker<String, Unit> {
    override suspend fun invoke(param: String?) {
        // A null param throws instead of writing anything.
        param?.let {
            context.getSharedPreferences(it, Context.MODE_PRIVATE)
                .edit()
                .putString("mobileUserId", "removed")
                .apply()
        } ?: throw IllegalArgumentException("Missing param")
    }
}
