/*
 * Stores the pair's second value as the mobile user id in the preferences file named by its first
 * value, and throws when the pair is null.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker

class SaveMobileUserId(
    private val context: Context
) : SuspendInvoker<Pair<String,String>, Unit> {
    /**
     * Saving any id overwrites an earlier "removed" marker, so GetMobileUserId reports Available
     * again.
     */
    override suspend fun invoke(param: Pair<String,String>?)  = param?.let {
        context.getSharedPreferences(it.first, Context.MODE_PRIVATE)
            .edit()
            .putString("mobileUserId", it.second)
            .apply()
    } ?: throw IllegalArgumentException("Missing param")
}
