/*
 * Models the closed set of actions for the book presentation layer as a sealed hierarchy, so a
 * `when` over BookAction can be exhaustive. Actions are grouped into nested sealed classes for
 * spot selection, booking and livestream, alongside top-level prompts such as login, waitlist
 * options and cancel confirmation. Actions without parameters are singleton objects, while those
 * carrying a class, spot or URL are data classes that compare by value.
 */
package com.weldaza.fma.feature.book.presentation

import android.net.Uri
import com.weldaza.fma.core.domain.ClassEntity
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotNumber
import com.mindbodyonline.pickaspot.domain.SpotState
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration

sealed class BookAction {
    object BookNone : BookAction()

    data class ShowWaitlistOptions(val classEntity: ClassEntity) : BookAction()
    object ConfirmEarlyCancel : BookAction()
    object ConfirmLateCancel : BookAction()
    object ShowStatusInfo : BookAction()
    object RequireLogin : BookAction()
    /**
     * This is a separate type from BookingEvent.CloseEvent despite sharing its simple name, so
     * code that refers to both must qualify them.
     */
    object CloseEvent : BookAction()

    // region - Spot selection actions
    sealed class PickASpotAction : BookAction() {
        /**
         * Indicates that a class has filled.
         */
        data class ClassFullEvent(val reservationId: ReservationId?, val spotNumber: SpotNumber?) : PickASpotAction()
        /**
         * Like ClassFullEvent, both fields are nullable, so handlers must cope with a missing
         * reservation or spot.
         */
        data class ClassWaitlistEvent(val reservationId: ReservationId?, val spotNumber: SpotNumber?) : PickASpotAction()

        /**
         * The user has changed a spot selection.
         */
        data class SpotChangedEvent(val spotState: SpotState) : PickASpotAction()

        /**
         * Indicates that a spot is no longer available for booking.
         */
        data class SpotNotAvailableEvent(
            val classInfoFor: PickASpotEvent,
            val classEntity: ClassEntity,
            val addToCalendar: Boolean
        ) : PickASpotAction()

        /**
         * This type is also carried inside SpotNotAvailableEvent as classInfoFor, so the same
         * configuration, client id and toolbar title travel with that event.
         */
        data class PickASpotEvent(
            val classConfiguration: ClassConfiguration,
            val clientId: String,
            val toolbarTitle: String
        ) : PickASpotAction()
    }
    // endregion

    sealed class BookingEvent : BookAction() {
        data class BookClassEvent(val classEntity: ClassEntity) : BookingEvent()

        data class BookMultiple(val classEntity: ClassEntity) : BookingEvent()

        data class BuyPassEvent(val classEntity: ClassEntity) : BookingEvent()

        data class BookingSuccessEvent(
            val classEntity: ClassEntity,
            val addToCalendar: Boolean,
            val spot: SpotNumber?
        ) : BookingEvent()

        object DismissEvent : BookingEvent()

        object CloseEvent: BookingEvent()
        object RetryEvent: BookingEvent()
        object ContinueEvent: BookingEvent()

        object CancelEvent: BookingEvent()

        data class OpenFitmetrixEvent(val fitmetrixView: FitmetrixView) : BookingEvent()

        data class RequestWaitlistEvent(val classEntity: ClassEntity) : BookingEvent()
        /**
         * Unlike RequestWaitlistEvent, the class here may be null.
         */
        data class RequestWaitlistSuccessEvent(val classEntity: ClassEntity?) : BookingEvent()

        object ReloadEvent : BookingEvent()
    }

    sealed class LivestreamAction : BookAction() {
        data class JoinLivestreamEvent(val livestreamUrl: Uri) : LivestreamAction()
        object LivestreamClosedEvent : LivestreamAction()
        object LivestreamRetryEvent : LivestreamAction()
    }
}
