/*
 * Turns one class instance into the fixed text and flags of an upcoming-class row, all computed
 * once when the view model is constructed.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.ClassInstance
import com.weldaza.fma.core.domain.ScheduleTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** One row of the upcoming classes module: the class, when and where, and whether the member is booked or waitlisted. */
class UpcomingClassViewModel(classInstance: ClassInstance) : ViewModel() {
    val name: String = classInstance.name
    val locationName: String = classInstance.classSchedule.locationName
    /**
     * All-day classes show only the date in medium style. Timed classes show their start as a
     * medium date plus a short time, both localized by the formatter.
     */
    val dateTimeText: String = when (val time = classInstance.scheduleTime) {
        is ScheduleTime.AllDay -> time.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        is ScheduleTime.ClassTimeScheduled -> time.start.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
    }
    /**
     * No waitlisting means booked. Any waitlisting entry, whatever its position, counts as not
     * booked, and that position is exposed below; it is null when the member is booked.
     */
    val isBooked: LiveData<Boolean> = MutableLiveData(classInstance.waitlisting == null)
    val waitlistPosition: LiveData<Int?> = MutableLiveData(classInstance.waitlisting?.position)
}
