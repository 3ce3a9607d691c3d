package com.weldaza.fma.feature.common.composables

import app.analytics.AnalyticsConstants
import app.analytics.trackDayAvailability
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.classes.BookClassUtils
import com.weldaza.fma.util.getStartOfNextWeek
import com.weldaza.fma.util.getStartOfWeek
import session.AppSession
import java.time.LocalDate

class ClassCalendarViewModel : ViewModel() {

    companion object {
        // number of weeks shown in the calendar
        private const val LIST_SIZE = 52
    }

    private val weeksData = MutableLiveData<List<Map<LocalDate, AvailabilityState>>>()
    val weeks: LiveData<List<Map<LocalDate, AvailabilityState>>> = weeksData

    private val selectedDateData = MutableLiveData(LocalDate.now())
    val selectedDate: LiveData<LocalDate> = selectedDateData

    var selectedWeekIndex: Int = 0

    private fun buildWeek(map: Map<LocalDate, List<Any>>, startingDate: LocalDate): List<AvailabilityState> {
        var date = startingDate.getStartOfWeek()
        val week: MutableList<AvailabilityState> = mutableListOf()

        repeat(7) {
            var isAvailable = false
            var isBookable = false
            val items = map[date]
            if (items != null) {
                isAvailable = items.isNotEmpty()
                if (DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled() && items.all { it is ClassEntity }) {
                    val listOfClassEntity = items.filterIsInstance<ClassEntity>()
                    isBookable = BookClassUtils.isBookable(listOfClassEntity)
                }
            }
            val availabilityState = AvailabilityState.SelectedState(isAvailable, isBookable)
            week.add(availabilityState)
            date = date.plusDays(1)
        }
        return week
    }

    //finds the week of the date and returns the index
    fun findWeekIndex(date: LocalDate): Int? {
        //finds the date that corresponds to the weeks data
        val weeksList = weeks.value ?: return null
        weeksList.forEachIndexed { index, map ->
            if (map.any { it.key == date }) {
                return index
            }
        }
        //if it cant find a week it will return a -1 index
        return -1
    }

    /* This function selects the date in the calendar view
     * and then calls setSelectedDate to change the selected date
     */
    fun selectDate(date: LocalDate?) {
        // If a new date is not passed in, calculate the first date of the next week based on our current position
        val newDate = date ?: selectedDate.value?.getStartOfNextWeek() ?: LocalDate.now().getStartOfNextWeek()
        //finds the week that holds newDate
        val newWeekIndex = findWeekIndex(newDate)

        if (newWeekIndex != null && newWeekIndex != -1) {
            selectedWeekIndex = newWeekIndex
        }

        //changes the date that is currently selected value
        setSelectedDate(newDate)
    }

    //builds the calendar states for the upcoming weeks starting from the current week
    fun initializeWeeks() {
        //get the system date
        val now = LocalDate.now()

        //startingDate is what changes as we iterate
        var startingDate = LocalDate.now().getStartOfWeek()
        val weeksMap = mutableListOf<Map<LocalDate, AvailabilityState>>()
        repeat(LIST_SIZE) {
            val week = LinkedHashMap<LocalDate, AvailabilityState>()
            repeat(7) {
                week[startingDate] = when {
                    now == startingDate -> AvailabilityState.SelectedState(true, false)
                    now > startingDate -> AvailabilityState.PastState
                    else -> AvailabilityState.AvailableState(isBooked = false)
                }
                startingDate = startingDate.plusDays(1)
            }
            weeksMap.add(week)
        }
        weeksData.postValue(weeksMap)
    }

    fun trackDateSelection(region: String, newDate: LocalDate) {
        trackDayAvailability(
            region,
            AnalyticsConstants.ScreenViews.horizontalCalendar.screen,
            AppSession.sessionId(),
            newDate.dayOfYear - LocalDate.now().dayOfYear,
            newDate.dayOfWeek.name.toLowerCase(Locale.current)
        )
    }

    fun setSelectedDate(newDate: LocalDate) {
        selectedDateData.postValue(newDate)
    }

    //rebuilds the calendar states around the selected date from the given class data
    fun updateWeeks(list: Map<LocalDate, List<Any>>) {
        //get the recent selected date
        val startingDate = selectedDate.value ?: LocalDate.now()
        //create a week that the size is always 7
        val temp = buildWeek(list, startingDate)
        //get the system date
        val nowDate = LocalDate.now()
        //firstDateToAdd is what changes as we iterate
        var firstDateToAdd = LocalDate.now().getStartOfWeek()
        val weeksList = weeksData.value ?: listOf()
        if (weeksList.isEmpty()) {
            return
        }

        (0 until LIST_SIZE).forEach { i ->
            val week = weeksList[i] as MutableMap<LocalDate, AvailabilityState>
            repeat(7) {
                val currentVal = week[firstDateToAdd]
                if (currentVal is AvailabilityState.SelectedState) {
                    week[firstDateToAdd] = if (currentVal.isAvailable) {
                        AvailabilityState.AvailableState(isBooked = false)
                    } else {
                        AvailabilityState.UnavailableState
                    }
                }
                firstDateToAdd = firstDateToAdd.plusDays(1)
            }
        }

        //update the current week date with copied week
        val recentWeek = weeksList[selectedWeekIndex] as MutableMap<LocalDate, AvailabilityState>
        //copy the entire week over in recentWeek
        val startOfSelectedWeek = selectedDate.value?.getStartOfWeek()
        if (startOfSelectedWeek != null) {
            var tmpSelectedDate: LocalDate = startOfSelectedWeek
            for (i in 0..6) {
                val isAvailable = temp.getOrNull(i)?.isAvailable == true
                val isBooked = temp.getOrNull(i)?.isBooked == true
                recentWeek[tmpSelectedDate] = when {
                    selectedDate.value?.dayOfMonth == tmpSelectedDate.dayOfMonth -> AvailabilityState.SelectedState(isAvailable, isBooked)
                    nowDate > tmpSelectedDate -> AvailabilityState.PastState
                    isAvailable -> AvailabilityState.AvailableState(isBooked = isBooked)
                    else -> AvailabilityState.UnavailableState
                }

                tmpSelectedDate = tmpSelectedDate.plusDays(1)
            }
        }

        weeksData.postValue(weeksList)
    }
}
