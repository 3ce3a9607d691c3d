/*
 * Keeps class enrollment schedules in memory, keyed only by class schedule id, with a 30-minute
 * lifetime. currentSiteId changes only in putSchedule, so clearing on a read for another site
 * leaves it unchanged.
 */
package com.weldaza.fma.core.data.cache

import com.mindbodyonline.domain.EnrollmentSchedule
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class EnrollmentScheduleCache {
    private val cache = HashMap<String, EnrollmentScheduleCacheItem>()
    private var currentSiteId = ""

    fun clear() {
        cache.clear()
    }

    fun getSchedule(siteId: String, classScheduleId: String): List<EnrollmentSchedule>? {
        // A different site invalidates everything; entries are valid for 30 minutes
        if (siteId != currentSiteId) {
            clear()
        }
        val item = cache[classScheduleId]
        item?.let {
            // Because of abs, a timestamp in the future counts by its distance too. For example,
            // an item stored at 10:00 is returned at 10:29, but null comes back at 10:31, and the
            // stale item stays in the map.
            if (TimeUnit.MINUTES.toMillis(30) > abs(item.timestamp - System.currentTimeMillis())) {
                return it.schedule
            }
        }
        return null
    }

    fun putSchedule(siteId: String, classScheduleId: String, schedule: List<EnrollmentSchedule>) {
        val timestamp = System.currentTimeMillis()
        currentSiteId = siteId
        cache.remove(classScheduleId)
        cache[classScheduleId] = EnrollmentScheduleCacheItem(schedule, timestamp)
    }

    data class EnrollmentScheduleCacheItem(
        val schedule: List<EnrollmentSchedule>,
        val timestamp: Long
    )
}
