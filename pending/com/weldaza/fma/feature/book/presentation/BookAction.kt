package com.weldaza.fma.feature.book.presentation

import android.net.Uri
import com.weldaza.fma.core.domain.ClassEntity
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration

sealed class BookAction {
    object BookNone : BookAction()

    // region - Spot selection actions
    sealed class PickASpotAction : BookAction() {
        /**
         * Indicates that a class has filled.
         */
        data class ClassFull(val reservationId: ReservationId?) : PickASpotAction()
        data class ClassWaitlist(val reservationId: ReservationId?) : PickASpotAction()

        /**
         * The user has changed a spot selection.
         */
        data class SpotChanged(val spotNumber: String) : PickASpotAction()

        /**
         * Indicates that a spot is no longer available for booking.
         */
        data class SpotNotAvailable(
            val pickASpot: PickASpot,
            val classEntity: ClassEntity,
            val showCalendar: Boolean
        ) : PickASpotAction()

        data class PickASpot(
            val classConfiguration: ClassConfiguration,
            val clientId: String,
            val toolbarTitle: String
        ) : PickASpotAction()
    }
    // endregion

    sealed class BookingEvent : BookAction() {
        data class BookClass(val classEntity: ClassEntity) : BookingEvent()

        data class BookMultiple(val classEntity: ClassEntity) : BookingEvent()

        data class BuyPass(val classEntity: ClassEntity) : BookingEvent()

        data class BookingSuccess(
            val classEntity: ClassEntity,
            val showCalendar: Boolean,
            val spotNumber: String?
        ) : BookingEvent()

        object DismissEvent : BookingEvent()

        object CloseEvent: BookingEvent()
        object RetryEvent: BookingEvent()
        object ContinueEvent: BookingEvent()

        object CancelEvent: BookingEvent()

        data class OpenFitmetrix(val fitmetrixView: FitmetrixView) : BookingEvent()

        data class RequestWaitlist(val classEntity: ClassEntity) : BookingEvent()
        data class RequestWaitlistSuccess(val classEntity: ClassEntity?) : BookingEvent()

        object ReloadEvent : BookingEvent()
    }

    sealed class LivestreamAction : BookAction() {
        data class Join(val livestreamUrl: Uri) : LivestreamAction()
        object LivestreamClosedEvent : LivestreamAction()
        object LivestreamRetryEvent : LivestreamAction()
    }
}
