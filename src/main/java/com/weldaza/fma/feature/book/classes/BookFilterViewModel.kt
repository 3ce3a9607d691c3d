package com.weldaza.fma.feature.book.classes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sitesettings.GetSiteSettingsParam
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.core.functional.AppDispatchers
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Timber
import java.time.LocalDate

/**
 * The staff filter of the schedule, shared by the Book tab's toolbar and its schedule: the instructors of the
 * loaded classes that can be picked, and those picked. The selected studio's gym settings say whether instructors
 * are named (no staff to pick otherwise); its gym and site settings whether their images show.
 */
class BookFilterViewModel(
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getSelectedLocation: GetSelectedLocation,
    private val dispatchers: AppDispatchers,
) : ViewModel() {
    private var staff: List<StaffMember> = emptyList()
    private var selected: List<StaffMember> = emptyList()
    private var instructorNamesShown = true
    private var staffImagesShown = true

    init {
        viewModelScope.launch {
            runCatching {
                withContext(dispatchers.dispatcher()) {
                    val gymSettings = getGymSettings.asSuspending()
                    val siteSettings = getSelectedLocation.asSuspending()?.let { getSiteSettings(GetSiteSettingsParam(it.siteId.toString())) }
                    instructorNamesShown = gymSettings.instructorNameAvailable
                    staffImagesShown = gymSettings.showStaffImage && siteSettings?.showStaffImage != false
                }
            }.onFailure { Timber.e(it, "Could not load the studio's staff settings") }
        }
    }

    fun activeFilters(): List<StaffMember> = selected

    fun setFilters(filters: List<StaffMember>) {
        selected = filters
    }

    /** Takes the instructors of the loaded [dates] as the ones to pick from, and answers the filters picked. */
    fun fromFilters(dates: Map<LocalDate, List<ClassEntity>>): ClassFilters {
        staff = if (!instructorNamesShown) emptyList() else dates.values.flatten().mapNotNull { it.instructor.staffMember() }
            .distinctBy { it.id }
            .sortedBy { it.name }
            .map { if (staffImagesShown) it else it.copy(imageUrl = "") }
        return ClassFilters(selected.map { it.id }.toSet())
    }

    fun staffList(): List<StaffMember> = staff

    fun selectedStaff(): List<StaffMember> = selected

    private fun Instructor.staffMember(): StaffMember? = when (this) {
        is Instructor.AssignedStaff -> staffInfo
        is Instructor.ClassTypeOnline -> presenter
        is Instructor.AssistantInstructor -> staffInfo
        Instructor.MaskedInstructor -> null
    }
}
