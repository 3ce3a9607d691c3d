package com.weldaza.fma.feature.performancemetrics.domain.interactor

import android.content.SharedPreferences
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.milestones.data.ProgressService
import com.weldaza.fma.feature.performancemetrics.data.PendingProgressUpdate

/**
 * The progress update of the selected member's latest measured class at the selected studio, when the owner shows
 * metrics and it has not been shown yet (it counts as shown once returned); else null.
 */
class GetPendingProgressUpdate(
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val progressService: ProgressService,
    private val preferences: SharedPreferences,
) {
    suspend operator fun invoke(): PendingProgressUpdate? {
        if (!getWapGlobalSettings().enableMetrics) return null
        val clientId = getSelectedSubscriberClientId()?.value ?: return null
        val update = progressService.getProgressUpdate(getSelectedLocationSubscriberId().stringValue, clientId).body() ?: return null
        val key = "progress_shown_$clientId"
        if (preferences.getLong(key, 0) == update.achievementId) return null
        preferences.edit().putLong(key, update.achievementId).apply()
        return update
    }
}
