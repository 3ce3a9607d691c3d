/*
 * Runs one booking at a time in the view model's scope. book checks required profile info, then
 * billing info, and books only after both pass; the result is stored as a pending outcome
 * callback. deliver hands that outcome to the listener only when a listener is set, the screen is
 * started and the fragment is added. start and setListener both retry delivery, so an outcome
 * produced while paused waits until the screen returns.
 */
package booking

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.ActionState
import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel
import com.weldaza.fma.model.ClassSchedule
import credentials.CredentialsManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import requirements.RequiredInfo

/**
 * Books a course for the course screen ([fragment]) through [viewModel] and tells [listener] the outcome. A booking
 * keeps running while the screen is paused ([stop]); its outcome is told when the screen comes back ([start]).
 */
class EnrollmentBookingPresenter(
    private val fragment: Fragment,
    private val session: CredentialsManager,
    private var listener: Listener?,
    private val viewModel: ScheduleEnrollmentDetailViewModel,
) {
    interface Listener {
        fun onBookingError(error: Exception)
        fun onBookingResult(schedule: ClassSchedule, response: ActionState)
        fun onMissingRequiredFields(settings: RequiredInfo)
        fun onMissingBillingInfo()
    }

    private var started = false
    private var booking = false
    private var outcome: ((Listener) -> Unit)? = null

    fun isBooking(): Boolean = booking

    fun setListener(listener: Listener?) {
        this.listener = listener
        deliver()
    }

    fun start() {
        started = true
        deliver()
    }

    fun stop() {
        started = false
    }

    fun book(schedule: ClassSchedule) {
        // A second call while booking is ignored, so a double tap sends one request.
        if (booking) return
        booking = true
        viewModel.viewModelScope.launch {
            outcome = try {
                // The studio's required profile details and card on file come first
                val required = viewModel.requiredInfo()
                if (!required.hasRequiredInfo) ({ it.onMissingRequiredFields(required) })
                else if (viewModel.isMissingBillingInfo()) ({ it.onMissingBillingInfo() })
                else {
                    val response = viewModel.book(schedule)
                    ({ it.onBookingResult(schedule, response) })
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than reported to the listener as a booking
                // error.
                throw e
            } catch (e: Exception) {
                ({ it.onBookingError(e) })
            }
            booking = false
            deliver()
        }
    }

    private fun deliver() {
        val target = listener ?: return
        val result = outcome ?: return
        if (!started || !fragment.isAdded) return
        // Cleared before invoking, so each outcome is delivered once, even if the listener calls
        // back into the presenter.
        outcome = null
        result(target)
    }
}
