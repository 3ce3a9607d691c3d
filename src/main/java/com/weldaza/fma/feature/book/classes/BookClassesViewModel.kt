package com.weldaza.fma.feature.book.classes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.AppError
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesMultiLocation
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.util.getStartOfWeek
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import status.Status
import java.time.LocalDate

/**
 * The schedule of the Book tab, a week at a time: the classes of the chosen studios (the selected studio unless
 * several are chosen) by day, those of the selected day after the staff filter, and the load state.
 */
class BookClassesViewModel(private val getClasses: GetClassesMultiLocation) : ViewModel() {
    private var programIds: List<Int>? = null

    /** Every loaded day with its classes, unfiltered. */
    val selectedDates = linkedMapOf<LocalDate, List<ClassEntity>>()

    /** Every loaded day with the classes the filters let through. */
    val weeks: Map<LocalDate, List<ClassEntity>>
        get() = selectedDates.mapValues { (_, classes) -> classes.filter(::passesFilters) }

    var currentFilters = ClassFilters()
        private set

    private val mutableStatus = MutableLiveData<Status>(Status.ClearMessage)
    val status: LiveData<Status> = mutableStatus

    private val loading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = loading

    private var selectedDate: LocalDate? = null
    private val dayClasses = MutableLiveData<List<ClassEntity>>(emptyList())
    val classesOfDay: LiveData<List<ClassEntity>> = dayClasses

    private var loadJob: Job? = null

    fun setProgramIds(ids: List<Int>?) {
        programIds = ids
    }

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun setStatus(status: Status) {
        mutableStatus.value = status
    }

    fun postStatus(status: Status) = mutableStatus.postValue(status)

    /** Loads the week of [date] (this week when null); the days of other weeks stay loaded. */
    fun loadWeek(date: LocalDate?) {
        // Example: end is start plus 6 days, so 7 days are loaded.
        val start = (date ?: LocalDate.now()).getStartOfWeek()
        val end = start.plusDays(6)
        setLoading(true)
        // Only the latest week's load is kept. An earlier one is cancelled.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = runCatching {
                getClasses(GetClassesParam(programIds, start.toString(), end.toString(), forceRefresh = true))
            }.getOrElse {
                // Rethrown so that a cancel by a newer loadWeek is not shown as an error message.
                if (it is CancellationException) throw it
                AppError.MessageError(it.message)
            }
            when (result) {
                is AppError.ClassesError -> {
                    val byDay = result.classEntityList.groupBy { it.day() }
                    // Every day of the week gets an entry, an empty list when it has no classes.
                    // containsKey can then tell loaded days from days not yet loaded.
                    generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }
                        .forEach { day -> selectedDates[day] = byDay[day].orEmpty() }
                    // Loading is not turned off here. It ends when selectedDateChanged finds the
                    // selected day loaded.
                    setStatus(Status.Success)
                }
                is AppError.MessageError -> {
                    setLoading(false)
                    setStatus(Status.Message(result.message))
                }
            }
        }
    }

    /** Forgets the loaded weeks and loads the week of [date] again (the studios or the member changed). */
    fun reload(date: LocalDate?) {
        // Cleared first, so days of the former studios or member never count as loaded.
        selectedDates.clear()
        loadWeek(date)
    }

    fun selectedDateChanged(date: LocalDate?) {
        selectedDate = date
        // weeks filters every loaded day again on each call.
        dayClasses.value = date?.let { weeks[it] }.orEmpty()
        // Loading shows while the selected day is not yet loaded. No date means no loading.
        setLoading(date != null && !selectedDates.containsKey(date))
    }

    fun setClassFilters(filters: ClassFilters) {
        currentFilters = filters
        // Applies the new filters to the day shown.
        selectedDateChanged(selectedDate)
        setStatus(Status.Success)
    }

    fun loadFilters(filters: ClassFilters) = setClassFilters(filters)

    /** The first loaded day after [date] with a class the filters let through; null when none is loaded. */
    fun findNextAvailableDate(date: LocalDate): LocalDate? =
        weeks.filter { (day, classes) -> day.isAfter(date) && classes.isNotEmpty() }.keys.minOrNull()

    private fun passesFilters(classEntity: ClassEntity): Boolean {
        // An empty staff filter lets every class through.
        if (currentFilters.staffIds.isEmpty()) return true
        val staffId = when (val instructor = classEntity.instructor) {
            is Instructor.AssignedStaff -> instructor.staffInfo.id
            is Instructor.ClassTypeOnline -> instructor.presenter.id
            is Instructor.AssistantInstructor -> instructor.staffInfo.id
            // A masked instructor has no id, so it never passes a non-empty staff filter.
            Instructor.MaskedInstructor -> null
        }
        return staffId in currentFilters.staffIds
    }

    /**
     * A class's day is its date, whether it runs all day or at a set time.
     */
    private fun ClassEntity.day(): LocalDate = when (val time = dateTime) {
        is ScheduleTime.AllDay -> time.date
        is ScheduleTime.ClassTimeScheduled -> time.date
    }
}
