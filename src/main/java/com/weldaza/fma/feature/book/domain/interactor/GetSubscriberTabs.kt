package com.weldaza.fma.feature.book.domain.interactor

import app.remote.CacheStrategy
import app.remote.ContractRepository
import com.weldaza.fma.core.domain.Contract
import com.weldaza.fma.core.domain.GymSettings2
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.flow.first
import param.ContractParam

/**
 * The Book screen's tabs of the selected studio's site, in the site's order: those the studio's settings leave on
 * (classes, appointments, courses turned on; tab not on the studio's deny list). A site listing no tab shown gets the
 * class schedule alone.
 */
class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val contractRepository: ContractRepository,
    private val getGymSettings: GetGymSettings,
) {
    suspend operator fun invoke(): List<Contract> {
        val siteId = getSelectedLocationSubscriberId()
        val settings = getGymSettings.asSuspending()
        val tabs = contractRepository.observeContracts(ContractParam(siteId.id), CacheStrategy.NetworkOnly).first()
        return tabs.filter { it.isShownWith(settings) }.ifEmpty { listOf(Contract.ReservationTab(0, null, 0, emptyList())) }
    }

    private fun Contract.isShownWith(settings: GymSettings2): Boolean = id.toInt() !in settings.mboTabsDennyList && when (this) {
        is Contract.ReservationTab -> settings.enabledClasses
        is Contract.AppointmentTab -> settings.enabledAppointments
        is Contract.EnrollmentTab -> settings.enabledWorkshops
        is Contract.MembershipTab, is Contract.GeneralTab -> true
    }
}
