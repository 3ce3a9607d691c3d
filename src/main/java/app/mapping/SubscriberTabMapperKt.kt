/*
 * Converts a remote SubscriberTab either into a cache TabEntity tagged with its site, or into one
 * of the domain Contract tab variants.
 */
package app.mapping

import com.weldaza.fma.core.data.cache.entities.TabEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import com.weldaza.fma.core.domain.Contract

fun SubscriberTab.toCacheEntity(siteId: Long): TabEntity {
    // The arguments are positional, so their order must match TabEntity's constructor. siteId
    // comes from the caller, not from the tab.
    return TabEntity(
        tabId,
        name,
        sortOrder,
        isReservation,
        isEnrollment,
        isAppointment,
        groupIds,
        tabData,
        siteId
    )
}

fun SubscriberTab.toTabDomain(): Contract {
    // The flags are checked in order, so a tab marked both reservation and enrollment becomes a
    // ReservationTab. Only GeneralTab keeps tabData; the other variants keep groupIds, with null
    // becoming an empty list.
    return when {
        isReservation -> Contract.ReservationTab(tabId, name, sortOrder, groupIds ?: emptyList())

        isEnrollment -> Contract.EnrollmentTab(tabId, name, sortOrder, groupIds ?: emptyList())

        isAppointment -> Contract.AppointmentTab(tabId, name, sortOrder, groupIds ?: emptyList())

        else -> Contract.GeneralTab(tabId, name, sortOrder, tabData ?: "")
    }
}
