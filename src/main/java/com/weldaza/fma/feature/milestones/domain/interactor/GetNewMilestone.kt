/*
 * Finds the first achieved rank of the selected member at the selected site that is not yet
 * recorded as shown. It records that rank in SharedPreferences and returns it as a MilestoneEvent
 * with visit counts. A given rank is therefore returned at most once per client and site, and
 * later calls move on to the next unshown one.
 */
package com.weldaza.fma.feature.milestones.domain.interactor

import android.content.SharedPreferences
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import milestones.Milestone
import milestones.MilestoneEvent
import rankparam.ClientRanksParam

/**
 * The milestone the selected member reached at the selected studio and has not been shown yet (a rank of its ladder
 * reached; it counts as shown once returned), when the owner turns achievements on; else null.
 */
class GetNewMilestone(
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getClientRanks: GetClientRanks,
    private val getMilestoneVisits: GetMilestoneVisits,
    private val preferences: SharedPreferences,
) {
    suspend operator fun invoke(): MilestoneEvent? {
        // With achievements off or no selected client, the call returns null before any rank
        // request.
        if (!getWapGlobalSettings().enableAchievements) return null
        val clientId = getSelectedSubscriberClientId()?.value ?: return null
        val siteId = getSelectedLocationSubscriberId().stringValue
        val reached = getClientRanks(ClientRanksParam(clientId, siteId, isBestView = false, rankStatusParam = "Achieved"))
        // The shown set is kept per client and site. For example, client 12 at site 34 uses the
        // key milestones_shown_12_34.
        val key = "milestones_shown_${clientId}_$siteId"
        val shown = preferences.getStringSet(key, emptySet()).orEmpty()
        // Rank order is whatever getClientRanks returns. Ids are compared as strings with the
        // stored set.
        val rank = reached.firstOrNull { it.id.toString() !in shown } ?: return null
        // achievementCount counts every achieved rank, shown or not.
        val milestone = Milestone(rank.name, rank.classCount, isComplete = true, achievementCount = reached.size, visits = getMilestoneVisits())
        // A new set is written rather than changing the one getStringSet returned, which
        // SharedPreferences forbids. apply saves it asynchronously.
        preferences.edit().putStringSet(key, shown + rank.id.toString()).apply()
        return MilestoneEvent(milestone.isComplete, milestone, rank.id, rank.programId)
    }
}
