package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.ActionState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.book.domain.interactor.GetStudioBillingInfoRequired
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import requirements.RequiredInfo
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.Staff
import credentials.CredentialsManager
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The course ([enrollment]) the course screen shows and books through [BookEnrollment]. */
class ScheduleEnrollmentDetailViewModel(
    private val bookEnrollment: BookEnrollment,
    private val credentialsManager: CredentialsManager,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getStudioBillingInfoRequired: GetStudioBillingInfoRequired,
    private val getClientHasCardOnFile: GetClientHasCardOnFile,
) : ViewModel() {
    private val mutableEnrollment = MutableLiveData<ClassSchedule>()
    val enrollment: LiveData<ClassSchedule> = mutableEnrollment

    private val mutableStaff = MutableLiveData<Staff?>()

    /** The course's teacher. */
    val staff: LiveData<Staff?> = mutableStaff

    /** The members this screen has signed up to the course (the booking analytics' count). */
    var signedUpCount: Int? = 0
        private set

    fun setEnrollment(schedule: ClassSchedule) {
        mutableEnrollment.value = schedule
        mutableStaff.value = schedule.staff
    }

    /** The course's dates, e.g. "Dec 18, 2026 – Jan 8, 2027", and its session times. */
    fun dates(schedule: ClassSchedule): String {
        val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        val time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        val days = listOfNotNull(schedule.localStartDate, schedule.localEndDate).distinct().joinToString(" – ") { it.format(date) }
        val hours = listOfNotNull(schedule.localStartTime, schedule.localEndTime).joinToString(" – ") { it.format(time) }
        return listOf(days, hours).filter { it.isNotEmpty() }.joinToString("\n")
    }

    /** Books [schedule] for the member acting now; see [BookEnrollment] for the answers. */
    suspend fun book(schedule: ClassSchedule): ActionState =
        bookEnrollment(schedule.id.toString()).also { if (it is ActionState.Idle) signedUpCount = (signedUpCount ?: 0) + 1 }

    /** Whether the profile of the member acting now holds what the studio requires before booking. */
    suspend fun requiredInfo(): RequiredInfo = getSubscriberClientHasRequiredInfo()

    /** Whether the studio requires a card on file and the member acting now keeps none there. */
    suspend fun isMissingBillingInfo(): Boolean = getStudioBillingInfoRequired() && !getClientHasCardOnFile()
}
