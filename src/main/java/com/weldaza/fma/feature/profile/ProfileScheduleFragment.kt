/*
 * Shows the user's schedule of visits in a list, loads it through ProfileScheduleViewModel, and
 * turns row actions into navigation, dialogs and view-model calls. Data flows from fetchVisits
 * into the visits LiveData, which updateVisits pushes into the adapter, and the adapter's four
 * listener lambdas send clicks back to this fragment. Cancelling runs from handleCancellability to
 * showCancelDialog or showCannotCancelDialog, then to onCancelConfirmed, which calls cancel and
 * observes its result, with analytics logged at each stage. A deep-link objectId, stored by create
 * in the arguments, makes the first loaded list open the rating dialog for the one matching visit.
 * The list reloads on start, on pull-to-refresh, after a cancel or saved review, and when the
 * shared UserViewModel signals a change.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.LivestreamState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import entity.ActivityEntity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import app.analytics.AnalyticsConstants
import app.analytics.trackBookingEvent
import app.analytics.trackClassBookingEvent
import customtabs.branded
import app.databinding.ScheduleListBinding
import deeplink.matchesObjectId
import errors.ErrorHandler
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.Timber
import tracking.CancellationLabels
import tracking.Session
import visit.analyticsDayOfWeek
import visit.daysFromToday
import visit.isWaitlisted
import action.ActionButtonState as VisitActionState
import com.weldaza.gethotyoga.R

/**
 * onViewCreated must run before any list callback, because it sets both binding and visitAdapter.
 * viewModel belongs to this fragment, while userViewModel is shared with the host activity.
 */
class ProfileScheduleFragment : Fragment(R.layout.fragment_profile_schedule) {

    /**
     * Stays null until onViewCreated binds the view, so scrollToTop does nothing before then.
     */
    private var binding: ScheduleListBinding? = null
    /**
     * Set in onViewCreated. Every lookup of a row by index (cancel, rate, livestream) reads this
     * adapter, so those paths cannot run before the view exists.
     */
    private lateinit var visitAdapter: ProfileScheduleVisitAdapter
    /**
     * One-shot flag. It is true when the arguments held a non-zero objectId, and the first
     * updateVisits clears it, so the deep-link rating dialog opens at most once.
     */
    private var hasObjectId: Boolean = false
    private val viewModel: ProfileScheduleViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so the instance is scoped to the host activity and other
     * fragments of that activity see the same one.
     */
    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Adapter callback for a row's action button. itemIndex is the adapter position, which each
     * handler uses to read the row again. Rate and Edit open the same dialog, and that dialog
     * receives the existing rating when the visit is already rated.
     */
    private val visitActionItemClicked: (VisitActionState, Int) -> Unit =
        { state: VisitActionState, itemIndex: Int ->
            when (state) {
                is VisitActionState.Cancel -> handleCancellability(
                    state.cancellability,
                    itemIndex
                )
                is VisitActionState.Rate -> showRateReviewDialog(
                    visitEntityPresentationState = null,
                    itemIndex = itemIndex
                )
                is VisitActionState.Edit -> showRateReviewDialog(
                    visitEntityPresentationState = null,
                    itemIndex = itemIndex
                )
                is VisitActionState.LivestreamAction -> openLivestream(
                    livestreamUrl = state.livestreamUrl,
                    itemIndex = itemIndex
                )
                is VisitActionState.None -> Timber.d("No action clicked")
            }
        }

    /**
     * Adapter callback for the explore row. A clickable row switches the host's bottom navigation
     * to the book tab.
     */
    private val exploreActionItemClicked: (ActionState) -> Unit = { state: ActionState ->
        when (state) {
            is ActionState.ClickableRowAction -> selectBookTab()
            is ActionState.NoAction -> Timber.d("No action clicked")
        }
    }

    /**
     * Primary visits go to appointment details keyed by siteVisitId, and secondary visits go to
     * class details keyed by the class instance id. Both pass the site id widened to Long and the
     * profile screen id as the source.
     */
    private val visitClickListener: (VisitEntity) -> Unit = { item: VisitEntity ->
        when (val details = item.details) {
            is VisitDetails.PrimaryVisitType ->
                findNavController().navigate(
                    ProfileScheduleFragmentDirections.actionToAppointmentDetails(
                        item.siteVisitId,
                        item.location.siteId.toLong(),
                        AnalyticsConstants.ScreenIds.profile
                    )
                )
            is VisitDetails.SecondaryVisitType ->
                findNavController().navigate(
                    ProfileScheduleFragmentDirections.actionToClassDetails(
                        details.classVisitDetails.classInstanceId,
                        item.location.siteId.toLong(),
                        AnalyticsConstants.ScreenIds.profile
                    )
                )
        }
    }

    /**
     * Builds performance-metrics arguments from a past visit. When the visit has no metrics or no
     * summary, the ActivityEntity argument is null.
     */
    private val viewMetricsClickListener: (PreviousVisitView) -> Unit = { previousVisitView: PreviousVisitView ->
        findNavController().navigate(
            ProfileScheduleFragmentDirections.actionToPerformanceMetrics(
                PerformanceMetricsScreenArgs(
                    previousVisitView.studioId.toLong(),
                    previousVisitView.visitId,
                    previousVisitView.className,
                    previousVisitView.date,
                    previousVisitView.time,
                    previousVisitView.durationTime,
                    previousVisitView.durationDescription,
                    previousVisitView.performanceMetrics?.summary?.let(::ActivityEntity)
                )
            )
        )
    }

    /**
     * Replaces the whole adapter list with the latest load, then handles a pending deep-link
     * objectId once.
     */
    private fun updateVisits(visits: List<VisitEntityPresentationState>) {
        visitAdapter.clear()
        visitAdapter.addAll(visits)
        if (hasObjectId) {
            // Cleared before the lookup, so later reloads (onStart, pull-to-refresh, after a
            // cancel or review) never reopen the dialog.
            hasObjectId = false
            arguments?.getLong("objectId")?.let { objectId ->
                arguments?.remove("objectId")
                val objectIdVisitList = visits.filter { it.matchesObjectId(objectId) }
                // The dialog opens only for exactly one match, and zero or several matches do
                // nothing. For example, if objectId 42 matches a single visit, its rating dialog
                // opens with no row index.
                if (objectIdVisitList.size == 1) {
                    // Seeing we only got one, only one item should be rated
                    showRateReviewDialog(visitEntityPresentationState = objectIdVisitList[0], itemIndex = null)
                }
            }
        }
    }

    private fun selectBookTab() {
        // Looks up the activity's bottom navigation. If the view is missing or is not a
        // BottomNavigationView, the as? cast yields null and nothing is selected.
        val navView = requireActivity().findViewById<View>(R.id.bottom_navigation)
        (navView as? BottomNavigationView)?.selectedItemId = R.id.book_nav
    }

    private fun launchCustomTab(livestreamUri: Uri) {
        // Does nothing when the fragment is detached and has no context.
        context?.let {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.branded(it).build()
            customTabsIntent.launchUrl(it, livestreamUri)
        }
    }

    private fun refreshVisits() {
        // Every reload in this fragment goes through fetchVisits, and the results arrive through
        // the visits observer registered in onViewCreated.
        viewModel.fetchVisits()
    }

    private fun openLivestream(livestreamUrl: String, itemIndex: Int) {
        // Only VisitItem rows are handled; any other row type makes this a no-op.
        val visitItem = visitAdapter.getItem(itemIndex) as? VisitEntityPresentationState.VisitItem
        visitItem?.let {
            // The lambda redraws this row once the view model has processed the URL. The
            // livestream observer in onViewCreated then opens a tab or shows the too-early or
            // ended message.
            viewModel.processLivestreamUrl(it.visitEntity, livestreamUrl) {
                visitAdapter.notifyItemChanged(itemIndex, visitItem)
            }
        }
    }

    private fun trackCancelAction(
        status: String,
        visitEntity: VisitEntity,
        isLate: Boolean,
        errorMessage: String?
    ) {
        // Analytics for appointment cancels. The details cast requires a PrimaryVisitType visit
        // and throws ClassCastException otherwise. The notes flag reports whether the appointment
        // carries any notes.
        trackBookingEvent(
            AnalyticsConstants.EventLabels.cancelAppointment,
            BreadcrumbType.FEATURE,
            AnalyticsConstants.ScreenIds.profile,
            AnalyticsConstants.ScreenViews.classDetails,
            if (isLate) CancellationLabels.late else CancellationLabels.early,
            status,
            errorMessage,
            2,
            visitEntity.dateTime.analyticsDayOfWeek,
            null,
            (visitEntity.details as VisitDetails.PrimaryVisitType)
                .visitDetails
                .notes
                .isNotEmpty(),
            visitEntity.dateTime.daysFromToday
        )
    }

    private fun trackCancelResult(
        status: String,
        visitEntity: VisitEntity,
        isLate: Boolean,
        errorMessage: String?
    ) {
        // Analytics for class and enrollment cancels. Waitlisted visits are logged under the
        // waitlist event name. The flags report a livestream format, a reserved spot and an
        // enrollment program, and details that are not SecondaryVisitType give false for both
        // class flags.
        trackClassBookingEvent(
            AnalyticsConstants.EventLabels.cancelClass,
            BreadcrumbType.FEATURE,
            if (visitEntity.isWaitlisted) {
                AnalyticsConstants.EventNames.waitlistBooking
            } else {
                AnalyticsConstants.EventNames.classBooking
            },
            AnalyticsConstants.ScreenIds.profile,
            AnalyticsConstants.ScreenViews.classDetails,
            if (isLate) CancellationLabels.late else CancellationLabels.early,
            status,
            errorMessage,
            if (visitEntity.isWaitlisted) 13 else 2,
            visitEntity.dateTime.analyticsDayOfWeek,
            null,
            (visitEntity.details as? VisitDetails.SecondaryVisitType)
                ?.classVisitDetails
                ?.let { it.contentFormatEntity is BookingState.Livestream }
                ?: false,
            (visitEntity.details as? VisitDetails.SecondaryVisitType)
                ?.classVisitDetails
                ?.spotReservation != null,
            visitEntity.programType == ProgramType.ENROLLMENT,
            visitEntity.dateTime.daysFromToday
        )
    }

    /**
     * A plain OK dialog. requireContext throws IllegalStateException when the fragment is not
     * attached.
     */
    private fun showMessage(message: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Chooses the dialog from the program type and cancellability of the row at itemIndex. The
     * hard cast requires that row to be a VisitItem. A null status shows nothing, and program
     * types other than appointment, enrollment and class are ignored.
     */
    private fun handleCancellability(
        cancellabilityStatusEntity: CancellabilityStatus?,
        itemIndex: Int
    ) {
        val visitItem = visitAdapter.getItem(itemIndex) as VisitEntityPresentationState.VisitItem
        val visitEntity = visitItem.visitEntity

        when (visitEntity.programType) {
            // Appointments: early and late cancels both ask for confirmation, and late ones use
            // the late label with isLate true. A not-cancellable appointment shows the location's
            // phone number and logs a cancelled event with a fixed error text.
            ProgramType.APPOINTMENT -> if (
                cancellabilityStatusEntity == CancellabilityStatus.EarlyCancellable
            ) {
                showCancelDialog(
                    positiveButtonLabel = getString(R.string.cancel_booking_button_text),
                    message = getString(
                        R.string.appointment_cancel_confirmation_message,
                        visitEntity.name
                    ),
                    visitEntityState = visitItem,
                    visitEntity = visitEntity,
                    itemIndex = itemIndex,
                    isLate = false
                )
            } else if (
                cancellabilityStatusEntity == CancellabilityStatus.LateCancellable
            ) {
                showCancelDialog(
                    positiveButtonLabel =
                    getString(R.string.late_cancel_booking_button_text),
                    message =
                    getString(R.string.class_late_cancel_message),
                    visitEntityState = visitItem,
                    visitEntity = visitEntity,
                    itemIndex = itemIndex,
                    isLate = true
                )
            } else if (
                cancellabilityStatusEntity == CancellabilityStatus.NotCancellable
            ) {
                showCannotCancelDialog(visitEntity.location.phoneNumber)
                trackCancelAction(
                    Session.cancelled,
                    visitEntity,
                    false,
                    "Cancel class error - Not cancellable"
                )
            }
            // Classes and enrollments: a waitlisted visit is checked first, so leaving the
            // waitlist is offered whatever its cancellability, and it is never tracked as late.
            ProgramType.ENROLLMENT, ProgramType.CLASS -> if (visitEntity.isWaitlisted) {
                showCancelDialog(
                    positiveButtonLabel =
                    getString(R.string.leave_waitlist_button_text),
                    message =
                    getString(R.string.class_remove_waitlist_warning_msg, visitEntity.name),
                    visitEntityState = visitItem,
                    visitEntity = visitEntity,
                    itemIndex = itemIndex,
                    isLate = false
                )
            } else if (
                cancellabilityStatusEntity == CancellabilityStatus.EarlyCancellable
            ) {
                showCancelDialog(
                    positiveButtonLabel =
                    getString(R.string.cancel_booking_button_text),
                    message =
                    getString(R.string.class_cancel_warning_msg, visitEntity.name),
                    visitEntityState = visitItem,
                    visitEntity = visitEntity,
                    itemIndex = itemIndex,
                    isLate = false
                )
            } else if (
                cancellabilityStatusEntity == CancellabilityStatus.LateCancellable
            ) {
                showCancelDialog(
                    positiveButtonLabel =
                    getString(R.string.late_cancel_booking_button_text),
                    message =
                    getString(R.string.class_late_cancel_message),
                    visitEntityState = visitItem,
                    visitEntity = visitEntity,
                    itemIndex = itemIndex,
                    isLate = true
                )
            } else if (
                cancellabilityStatusEntity == CancellabilityStatus.NotCancellable
            ) {
                // Same not-cancellable path as for appointments, but logged through the class
                // event.
                showCannotCancelDialog(visitEntity.location.phoneNumber)
                trackCancelResult(
                    Session.cancelled,
                    visitEntity,
                    false,
                    "Cancel class error - Not cancellable"
                )
            }
            else -> {
                // not supported
            }
        }
    }

    /**
     * Only the positive button starts the cancel, and dismissing does nothing. No dialog is shown
     * when the fragment has no context.
     */
    private fun showCancelDialog(
        positiveButtonLabel: String,
        message: String,
        visitEntityState: VisitEntityPresentationState.VisitItem,
        visitEntity: VisitEntity,
        itemIndex: Int,
        isLate: Boolean = false
    ) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(message)
                .setPositiveButton(positiveButtonLabel) { _, _ ->
                    onCancelConfirmed(visitEntity, this, isLate, visitEntityState, itemIndex)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Runs the cancel after confirmation and tracks it in stages: confirmed before the request,
     * then processed, with or without an error text, when the result arrives. fragment is always
     * this fragment, since showCancelDialog is the only caller and passes this.
     */
    private fun onCancelConfirmed(
        visitEntity: VisitEntity,
        fragment: ProfileScheduleFragment,
        isLate: Boolean,
        visitEntityState: VisitEntityPresentationState.VisitItem,
        itemIndex: Int
    ) {
        when (visitEntity.programType) {
            ProgramType.APPOINTMENT ->
                trackCancelAction(
                    Session.confirmed,
                    visitEntity,
                    isLate,
                    null
                )
            ProgramType.ENROLLMENT, ProgramType.CLASS ->
                trackCancelResult(
                    Session.confirmed,
                    visitEntity,
                    isLate,
                    null
                )
            else -> {
                // not supported
            }
        }
        // The lambda redraws row itemIndex with the same state object. The returned LiveData
        // carries the outcome.
        val cancelVisitLiveData = fragment.viewModel.cancel(visitEntity) {
            fragment.visitAdapter.notifyItemChanged(itemIndex, visitEntityState)
        }

        // Observed with the view lifecycle, so observation stops once the view is destroyed.
        cancelVisitLiveData.observe(fragment.viewLifecycleOwner) {
            if (it is ComposeResult.Success) {
                val successData = it.value
                // A success wraps a pair: the cancel result comes first and the visit it applies
                // to comes second.
                val successResultEntity = successData?.first
                val internalVisitEntity = successData?.second
                // Only CancelVisitResultEntity.Success counts as cancelled. It shows a message,
                // reloads the list and logs processed with no error.
                if (successResultEntity is CancelVisitResultEntity.Success) {
                    showMessage(getString(R.string.cancellation_success_message))
                    refreshVisits()
                    // The !! requires the pair to carry the visit, and a null visit throws
                    // NullPointerException. The same rule holds in the error branch.
                    when (internalVisitEntity!!.programType) {
                        ProgramType.APPOINTMENT ->
                            trackCancelAction(
                                Session.processed,
                                internalVisitEntity,
                                isLate,
                                null
                            )
                        ProgramType.ENROLLMENT, ProgramType.CLASS ->
                            trackCancelResult(
                                Session.processed,
                                internalVisitEntity,
                                isLate,
                                null
                            )
                        else -> {
                            // not supported
                        }
                    }
                } else {
                    // Any other result, including null, is handled as an error. A result that is
                    // not an Error gives a null message, which string interpolation turns into
                    // "Cancel class error - null".
                    val errorMessage =
                        (successResultEntity as? CancelVisitResultEntity.Error)
                            ?.message
                    when (internalVisitEntity!!.programType) {
                        ProgramType.APPOINTMENT ->
                            trackCancelAction(
                                Session.processed,
                                internalVisitEntity,
                                isLate,
                                "Cancel class error - $errorMessage"
                            )
                        ProgramType.ENROLLMENT, ProgramType.CLASS ->
                            trackCancelResult(
                                Session.processed,
                                internalVisitEntity,
                                isLate,
                                "Cancel class error - $errorMessage"
                            )
                        else -> {
                            // not supported
                        }
                    }
                    showMessage(getString(R.string.cancellation_error))
                }
            } else if (it is ComposeResult.Failure) {
                // Failure path: the visit passed in is tracked, because no visit comes back, with
                // the throwable's message in the error text.
                val errorMessage = it.error?.message
                when (visitEntity.programType) {
                    ProgramType.APPOINTMENT ->
                        trackCancelAction(
                            Session.processed,
                            visitEntity,
                            isLate,
                            "Cancel class error - $errorMessage"
                        )
                    ProgramType.ENROLLMENT, ProgramType.CLASS ->
                        trackCancelResult(
                            Session.processed,
                            visitEntity,
                            isLate,
                            "Cancel class error - $errorMessage"
                        )
                    else -> {
                        // not supported
                    }
                }
                showMessage(getString(R.string.cancellation_error))
            }
        }
    }

    /**
     * Shows the location's number in the message and offers to dial it.
     */
    private fun showCannotCancelDialog(phoneNumber: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(getString(R.string.cannot_cancel_message, phoneNumber))
                .setPositiveButton(R.string.call_menu_title) { _, _ ->
                    dialPhone(phoneNumber, this)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    private fun dialPhone(
        phoneNumber: String,
        fragment: ProfileScheduleFragment
    ) {
        val intent = Intent()
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:$phoneNumber")
        fragment.startActivity(intent)
    }

    /**
     * Takes the visit from an explicit state (deep link) or from the adapter row (button click).
     * It returns without a dialog when the chosen one is not a VisitItem or when both arguments
     * are null. itemIndex is null on the deep-link path.
     */
    private fun showRateReviewDialog(visitEntityPresentationState: VisitEntityPresentationState?, itemIndex: Int?) {
        val visitItem: VisitEntityPresentationState.VisitItem =
            if (visitEntityPresentationState != null) {
                visitEntityPresentationState as? VisitEntityPresentationState.VisitItem ?: return
            } else if (itemIndex != null) {
                visitAdapter.getItem(itemIndex) as? VisitEntityPresentationState.VisitItem ?: return
            } else {
                return
            }
        val visitEntity = visitItem.visitEntity
        val ratingState = visitEntity.ratingState
        // Only a Rated visit passes its existing rating entity; otherwise null is passed.
        val ratingEntity = (ratingState as? RatingState.Rated)?.ratingEntity
        val rateReviewDialog = RateReviewDialog.newInstance(visitEntity, ratingEntity)
        // The callback receives the visit, the row index (null for deep links) and this fragment.
        // onReviewSaved and onReviewFailed below accept the same visit and index, or an error.
        val rateReviewCallback = RateReviewCallback(visitEntity, itemIndex, fragment = this)
        rateReviewDialog.setRateReviewListener(rateReviewCallback)
        // The dialog is not shown when the fragment has no activity.
        activity?.let { rateReviewDialog.show(it.supportFragmentManager, "RateReviewDialog") }
    }

    /**
     * Every error is logged. An ApplicationException shows its message, or an empty one when it
     * has none, even when the fragment is not visible. Other errors reach ErrorHandler only while
     * the fragment is visible.
     */
    private fun showError(error: Throwable) {
        Timber.e(error, "Something went wrong")
        if (error is ApplicationException) {
            showMessage(error.message ?: "")
        } else if (isVisible) {
            ErrorHandler.handleError(activity, error)
        }
    }

    /** The member's review of [visitEntity] (row [itemIndex]) was saved: the schedule shows it. */
    internal fun onReviewSaved(visitEntity: VisitEntity, itemIndex: Int?) {
        Timber.d("Review of visit %s saved (row %s)", visitEntity.siteVisitId, itemIndex)
        // Reloads the whole list rather than updating only the given row.
        refreshVisits()
    }

    /**
     * A failed review uses the same error display as a failed load.
     */
    internal fun onReviewFailed(error: Throwable) = showError(error)

    /**
     * Does nothing until the view is bound.
     */
    fun scrollToTop() {
        binding?.scheduleList?.smoothScrollToPosition(0)
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment starts, so returning to it shows fresh data. On first
        // display this runs in addition to the fetch at the end of onViewCreated.
        refreshVisits()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ScheduleListBinding.bind(view).apply {
            // a missing argument bundle also counts as having an object id
            hasObjectId = arguments?.getLong("objectId") != 0L
            // The adapter starts empty and is created before any observer is registered, because
            // updateVisits and the row handlers read it.
            visitAdapter = ProfileScheduleVisitAdapter(view.context, emptyList())
            // All four listeners are this fragment's lambdas, so every row click comes back here.
            visitAdapter.setListeners(
                visitClickListener,
                visitActionItemClicked,
                exploreActionItemClicked,
                viewMetricsClickListener
            )
            scheduleList.adapter = visitAdapter

            // Pull-to-refresh. The loading observer below turns the spinner off; this listener
            // does not.
            refreshLayout.setOnRefreshListener {
                refreshVisits()
            }

            viewModel.loading.observe(viewLifecycleOwner) { loading: Boolean ->
                refreshLayout.isRefreshing = loading
            }

            // A successful load replaces the list. A failed load goes to showError and leaves the
            // current rows in place.
            viewModel.visits.observe(viewLifecycleOwner) {
                when (it) {
                    is ComposeResult.Success -> {
                        val visits = it.value
                        updateVisits(visits)
                    }
                    is ComposeResult.Failure -> showError(it.error)
                }
            }

            // Available opens a custom tab, too-early and ended states show a message, and
            // Unavailable only logs.
            viewModel.livestream.observe(viewLifecycleOwner) { livestreamState ->
                when (livestreamState) {
                    is LivestreamState.Available ->
                        launchCustomTab(livestreamState.uri)
                    is LivestreamState.TooEarly ->
                        showMessage(getString(R.string.live_stream_too_early))
                    is LivestreamState.Ended ->
                        showMessage(getString(R.string.live_stream_ended))
                    is LivestreamState.Unavailable -> Timber.d("No livestream to join")
                }
            }

            // Any emission of the family-account state reloads the schedule, whatever its value.
            userViewModel.familyAccountState.observe(viewLifecycleOwner) {
                // trigger refresh
                viewModel.fetchVisits()
            }

            // Only a true signal reloads; false is ignored.
            userViewModel.refreshSchedule.observe(viewLifecycleOwner) { refresh ->
                if (refresh) {
                    viewModel.fetchVisits()
                }
            }
            // Initial load for this view; onStart fetches as well.
            viewModel.fetchVisits()
        }
    }

    companion object {

        /**
         * Builds the fragment from a deep link by storing a numeric objectId query parameter as a
         * Long argument. For example, objectId=42 stores 42, while objectId=abc, a missing
         * parameter or a null URI stores nothing, so onViewCreated reads 0 and no rating dialog
         * opens.
         */
        fun create(deepLinkDataUri: Uri?): Fragment {
            val objectId = deepLinkDataUri?.getQueryParameter("objectId")

            return ProfileScheduleFragment().apply {
                arguments = Bundle().apply {
                    objectId?.toLongOrNull()?.let { putLong("objectId", it) }
                }
            }
        }
    }
}
