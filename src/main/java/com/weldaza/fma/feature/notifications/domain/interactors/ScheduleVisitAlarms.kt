/*
 * Reads fresh home modules and gathers the booked class instances from the next-class and
 * upcoming-classes modules. For each one with a scheduled time it sets a check-in reminder and a
 * review prompt through AlarmScheduler. The ids it sets alarms for are stored in a private
 * preferences file. On the next run, replaceScheduled cancels the alarms of stored ids that are no
 * longer in the list. With no selected identity, every remembered alarm is cancelled.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import android.content.Context
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.geofence.CheckInNotificationData
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.services.AlarmScheduler
import kotlinx.coroutines.flow.first
import select.MasterLocationParam
import java.util.Date

/**
 * Sets the alarms of the member's booked classes: a check-in reminder the studio's trigger minutes before each
 * class starts, and a review prompt when it ends; removes those of classes set before that are no longer booked
 * (cancelled, or the member left). Answers the ids of the classes whose alarms are set.
 */
class ScheduleVisitAlarms(
    private val context: Context,
    private val getHomeModules: GetHomeModules,
    private val getGymSettings: GetGymSettings,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getMasterLocationId: GetMasterLocationId,
) {
    suspend operator fun invoke(): List<Long> {
        // With no selected identity, replaceScheduled gets an empty set, so every alarm remembered
        // before is cancelled and the answer is empty.
        val userId = getSelectedIdentityUserId() ?: return emptyList<Long>().also { replaceScheduled(emptySet()) }
        // force = true asks for the modules anew rather than a kept copy; only the first value the
        // flow emits is used.
        val modules = getHomeModules(force = true).first()
        // A class shown both as the next visit and among the upcoming classes is kept once, by its
        // key, so its alarms are not set twice.
        val classes = modules.flatMap { module ->
            when (module) {
                is HomeEntity.NextClassVisitEntity -> listOf(module.scheduleInstance)
                is HomeEntity.UpcomingClassesEntity -> module.classes
                else -> emptyList()
            }
        }.distinctBy { it.key }
        val triggerMinutes = getGymSettings.asSuspending().triggerMinutes
        // Classes without a ClassTimeScheduled time are left out of the result, so any alarms set
        // for them before are cancelled by replaceScheduled.
        return classes.mapNotNull { instance ->
            val time = instance.scheduleTime as? ScheduleTime.ClassTimeScheduled ?: return@mapNotNull null
            val studio = instance.classSchedule
            // For a class starting at 18:00 with triggerMinutes 15, the reminder fires at 17:45,
            // given as epoch milliseconds.
            AlarmScheduler.scheduleCheckInReminder(
                context,
                CheckInNotificationData(studio.siteId, studio.locationId, instance.name),
                instance.classInstanceId,
                time.startTime.minusMinutes(triggerMinutes.toLong()).toInstant().toEpochMilli(),
            )
            // The site and location ids are narrowed to Int for the master location lookup.
            val masterLocationId = getMasterLocationId.resolveMasterLocationId(
                MasterLocationParam(studio.siteId.toInt(), studio.locationId.toInt())
            )
            val event = ReviewEvent(
                instance.classInstanceId.toInt(), userId, masterLocationId.toInt(), studio.locationName,
                Date.from(time.endTime.toInstant()), ReviewEvent.ReviewEventType.CLASS,
            )
            // The review prompt fires at the class end time.
            AlarmScheduler.scheduleReviewPrompt(context, event, time.endTime.toInstant().toEpochMilli())
            instance.classInstanceId
        }.also { replaceScheduled(it.toSet()) }
    }

    /** Remembers the classes whose alarms are set now and removes the alarms of the others set before. */
    private fun replaceScheduled(classIds: Set<Long>) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // Stored ids that are not in classIds lose their alarms, and stored entries that do not
        // parse as numbers are skipped. For example, with {1, 2} stored and {2, 3} now, only 1 is
        // cancelled.
        preferences.getStringSet(KEY_CLASS_IDS, emptySet()).orEmpty()
            .mapNotNull { it.toLongOrNull() }
            .filterNot { it in classIds }
            .forEach { AlarmScheduler.cancelClassAlarms(context, it) }
        // The stored set is replaced rather than merged; apply writes in the background.
        preferences.edit().putStringSet(KEY_CLASS_IDS, classIds.map { it.toString() }.toSet()).apply()
    }

    private companion object {
        /**
         * Devices keep these names in storage, so changing them would lose the remembered ids, and
         * their alarms would no longer be cancelled.
         */
        const val PREFERENCES = "BMA_visit_alarms"
        const val KEY_CLASS_IDS = "classIds"
    }
}
