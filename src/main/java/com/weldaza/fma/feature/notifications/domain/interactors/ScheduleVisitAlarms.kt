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
 * class starts, and a review prompt when it ends. Answers the ids of the classes whose alarms are set.
 */
class ScheduleVisitAlarms(
    private val context: Context,
    private val getHomeModules: GetHomeModules,
    private val getGymSettings: GetGymSettings,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getMasterLocationId: GetMasterLocationId,
) {
    suspend operator fun invoke(): List<Long> {
        val userId = getSelectedIdentityUserId() ?: return emptyList()
        val modules = getHomeModules(force = false).first { list -> list.none { it is HomeEntity.LoadingEntity } }
        val classes = modules.flatMap { module ->
            when (module) {
                is HomeEntity.NextClassVisitEntity -> listOf(module.scheduleInstance)
                is HomeEntity.UpcomingClassesEntity -> module.classes
                else -> emptyList()
            }
        }.distinctBy { it.key }
        val triggerMinutes = getGymSettings.asSuspending().triggerMinutes
        return classes.mapNotNull { instance ->
            val time = instance.scheduleTime as? ScheduleTime.ClassTimeScheduled ?: return@mapNotNull null
            val studio = instance.classSchedule
            AlarmScheduler.scheduleCheckInReminder(
                context,
                CheckInNotificationData(studio.siteId, studio.locationId, instance.name),
                instance.classInstanceId,
                time.startTime.minusMinutes(triggerMinutes.toLong()).toInstant().toEpochMilli(),
            )
            val masterLocationId = getMasterLocationId.resolveMasterLocationId(
                MasterLocationParam(studio.siteId.toInt(), studio.locationId.toInt())
            )
            val event = ReviewEvent(
                instance.classInstanceId.toInt(), userId, masterLocationId.toInt(), studio.locationName,
                Date.from(time.endTime.toInstant()), ReviewEvent.ReviewEventType.CLASS,
            )
            AlarmScheduler.scheduleReviewPrompt(context, event, time.endTime.toInstant().toEpochMilli())
            instance.classInstanceId
        }
    }
}
