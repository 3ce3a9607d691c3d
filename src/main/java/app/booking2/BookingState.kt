/*
 * Lists the states of a booking flow as a sealed hierarchy, so a when over BookingState can be
 * exhaustive. The objects carry no data; the classes carry a Throwable, an Appointment or a
 * ClientProfileSetting.
 */
package app.booking2

import app.profile.ClientProfileSetting

import com.weldaza.fma.model.Appointment

sealed class BookingState {
    object Empty : BookingState()
    class ProfileRequired(val canCreateProfile: ClientProfileSetting) : BookingState()
    object Ready : BookingState()
    /**
     * These classes are not data classes, so equality is identity: two instances holding the same
     * value are not equal.
     */
    class ErrorState(val exception: Throwable) : BookingState()
    class Aborted(val exception: Throwable) : BookingState()
    object Unavailable : BookingState()
    object Hidden : BookingState()
    object Closed : BookingState()
    object Pending : BookingState()
    class Rescheduled(val appointment: Appointment) : BookingState()
    class Booked(val appointment: Appointment) : BookingState()
    object Done : BookingState()
    class Failed(val exception: Throwable) : BookingState()
    object Dismissed : BookingState()
}
