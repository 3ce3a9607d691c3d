/*
 * Hosts the home screen. It inflates a data-bound layout and wires the list, toolbar, swipe
 * refresh and Compose content to a home view model owned by this fragment, plus user,
 * location-picker and bottom-navigation view models shared with the activity. It then turns the
 * home view model's one-off LiveData events into navigation, dialogs, snackbars and analytics.
 * Control mostly runs one way: the view model emits an event, an observer here reacts, and many
 * reactions end with homeViewModel.refresh(true) so the module list reloads. The binding exists
 * only between onCreateView and onDestroyView, every observer is tied to viewLifecycleOwner, and
 * unexpected errors go through showError, which keeps at most one tagged error dialog on screen.
 */
package com.weldaza.fma.feature.home.presentation

import app.analytics.AnalyticsConstants.EventNames
import app.analytics.AnalyticsConstants.ScreenIds
import app.analytics.AnalyticsConstants.ScreenViews
import app.analytics.trackAchievementCard
import app.analytics.trackScreenOpened
import app.analytics.trackScreenViewWithAttributes as trackScreenView
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import customtabs.branded
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.home.presentation.adapters.HomeModuleListAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.CancelEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.CheckInEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeNavigation
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStreamEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.RateReviewEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.WaitlistEvent
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showCheckInRadiusSheet
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.feature.location.util.showMilestoneSheet
import com.weldaza.fma.feature.location.util.showLocationPermissionsPrompt
// import com.weldaza.fma.feature.messengerai.MessengerAiActivity
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.video.VideoDetailActivity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.util.PluginAnalyticsUtils
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.weldaza.gethotyoga.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.contracts.interfaces.TaskCallback
import databinding.FragmentHomeBinding
import databinding.ShimmerLayoutBinding
import locationpicker.LocationPickerEvent
import metrics.newRank
import metrics.oldRank
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSession
import shimmer.ShimmerTiming
import shimmer.setUpShimmer

/**
 * Fragment showing the home module list.
 *
 * Lines commented out with `// ` wait for a class not in the app yet: Messenger AI (its import and the button's
 * listener).
 */
class HomeFragment : BaseFragment() {
    /**
     * Scoped to this fragment by Koin. The three view models below are scoped to the host
     * activity, so other screens see the same user, location-picker and navigation state.
     */
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed. Helpers that read it, such as showSnackbar and scrollToTop, do nothing while
     * it is null.
     */
    private var binding: FragmentHomeBinding? = null
    /**
     * Built near the end of onCreateView. The userSelectionRequested observer reaches it through a
     * null-safe call. LiveData only delivers once the view lifecycle is started, so the popup
     * already exists when that observer runs.
     */
    private var userSelectionPopup: UserSelectionPopupWindow? = null

    private val userViewModel: UserViewModel by sharedViewModel()
    private val locationQuickPickerViewModel: LocationQuickPickerViewModel by sharedViewModel()
    private val bottomNavigationViewModel: BottomNavigationViewModel by sharedViewModel()

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the fragment reaches STARTED. The result is ignored; after a request, the screen
     * reloads through the dismissal callback of the prompt shown alongside it.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    /**
     * Hands the region to the shared bottom-navigation view model first, then switches the
     * activity's bottom bar to the book tab. The safe cast makes the tab switch a no-op if the
     * activity has no such BottomNavigationView.
     */
    private fun selectRegion(region: String?) {
        bottomNavigationViewModel.selectRegion(region)
        (requireActivity().findViewById<View>(R.id.bottom_navigation) as? BottomNavigationView)?.selectedItemId = R.id.book_nav
    }

    /**
     * Shows a plain OK-only alert, skipped when the fragment has no context, for example after
     * detaching. These alerts carry no fragment tag, so the single-error guard in showError does
     * not see them.
     */
    private fun showMessage(message: String?) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Confirming forwards to the view model, which reports the outcome as WaitlistEvent.Left or
     * WaitlistEvent.Failure; dismissing does nothing.
     */
    private fun showLeaveWaitlistDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.leave_waitlist_message)
                .setPositiveButton(R.string.leave_waitlist_button_text) { _, _ ->
                    homeViewModel.onLeaveWaitlistConfirmed()
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Shared by failed cancellations and failed waitlist exits, so both show the same text.
     */
    private fun showCancelError() {
        showMessage(getString(R.string.cancel_error_message))
    }

    /**
     * Uses the activity's fragment manager rather than this fragment's child manager, which is
     * also where showError looks the tag up. If the fragment has no activity, nothing is shown.
     */
    private fun showDialog(
        dialog: DialogFragment,
        tag: String?,
    ) {
        activity?.supportFragmentManager?.let {
            dialog.show(it, tag)
        }
    }

    /**
     * Confirm path for an ordinary cancellation. The view model answers with CancelEvent.Success
     * or CancelEvent.Failure, handled in onCreateView.
     */
    private fun showCancelBookingDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.cancel_class_confirmation_message)
                .setPositiveButton(R.string.cancel_booking_button_text) { _, _ ->
                    homeViewModel.cancelBooking(isLateCancellation = false)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Same flow as showCancelBookingDialog but with late-cancellation wording and
     * isLateCancellation = true. The flag on CancelEvent.ShowDialog decides which of the two
     * appears.
     */
    private fun showLateCancelDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.class_late_cancel_message)
                .setPositiveButton(R.string.late_cancel_booking_button_text) { _, _ ->
                    homeViewModel.cancelBooking(isLateCancellation = true)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Callers pass exactly one argument and leave the other null: a visit to rate for
     * RateReviewEvent.Visit, or an existing rating for RateReviewEvent.Review.
     */
    private fun showRateReviewDialog(
        bookingDetail: VisitEntity? = null,
        existingRating: RatingEntity? = null,
    ) {
        val dialog =
            RateReviewDialog.newInstance(
                bookingDetail,
                existingRating,
            )
        dialog.setTaskCallback(
            object : TaskCallback<RatingEntity> {
                // Reload the home module once the dialog reports a result
                override fun onTaskComplete(ratingEntity: RatingEntity?) {
                    // Reloads even when the reported rating is null.
                    homeViewModel.refresh(true)
                }
            },
        )
        // requireActivity throws if the fragment is detached, unlike the context?.let checks in
        // the alert helpers.
        dialog.show(requireActivity().supportFragmentManager, "RateReviewDialog")
    }

    /**
     * Anchored to snackbarAnchor so the bar appears above that view inside snackbarContainer.
     * Evaluates to null and shows nothing once the binding is cleared.
     */
    private fun showSnackbar(message: String) =
        binding?.let { binding ->
            Snackbar
                .make(
                    binding.snackbarContainer,
                    message,
                    Snackbar.LENGTH_SHORT,
                )
                .setAnchorView(binding.snackbarAnchor)
                .show()
        }

    /**
     * Builds a fresh AnimatorSet on each call and drives nine primary and six secondary
     * placeholder views with the default timing. It is called once per created view, as the last
     * step of onCreateView.
     */
    private fun startShimmerAnimation(binding: ShimmerLayoutBinding) {
        val shimmerAnimatorSet = AnimatorSet()
        setUpShimmer(
            shimmerAnimatorSet,
            ShimmerTiming.DEFAULT,
            listOf(
                binding.primaryShimmer1,
                binding.primaryShimmer2,
                binding.primaryShimmer3,
                binding.primaryShimmer4,
                binding.primaryShimmer5,
                binding.primaryShimmer6,
                binding.primaryShimmer7,
                binding.primaryShimmer8,
                binding.primaryShimmer9,
            ),
            listOf(
                binding.secondaryShimmer1,
                binding.secondaryShimmer2,
                binding.secondaryShimmer3,
                binding.secondaryShimmer4,
                binding.secondaryShimmer5,
                binding.secondaryShimmer6,
            ),
        )

        shimmerAnimatorSet.start()
    }

    /**
     * Shows an alert for the given error, at most one error dialog at a time.
     */
    private fun showError(error: Throwable) {
        // Do not show an error if one is already showing
        if (activity?.supportFragmentManager?.findFragmentByTag(ERROR_DIALOG_TAG) as DialogFragment? ==
            null
        ) {
            // The first matching branch wins. Network and Volley failures get ErrorDialogFragment,
            // and ApplicationException shows its message in a plain alert, or empty text if it has
            // none. Anything else gets GenericErrorDialogFragment.
            when (error) {
                is NoNetworkException -> showError(ErrorDialogFragment())
                is VolleyError -> showError(ErrorDialogFragment())
                is ApplicationException -> showMessage(error.message ?: "")
                else -> showError(GenericErrorDialogFragment())
            }
        }
    }

    /**
     * Always uses ERROR_DIALOG_TAG, the tag the guard in showError(Throwable) searches for.
     */
    private fun showError(dialog: DialogFragment) {
        showDialog(dialog, ERROR_DIALOG_TAG)
    }

    /**
     * Scrolls back to the top. Does nothing when the view is destroyed or the layout has no
     * scrollView.
     */
    fun scrollToTop() {
        binding?.let { binding ->
            binding.scrollView?.smoothScrollTo(0, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val newBinding = FragmentHomeBinding.inflate(inflater)

        // Logged every time the view is created, so a recreated view logs another screen view.
        trackScreenView(ScreenViews.instance.home, EventNames.instance.tabNavigation, ScreenIds.instance.menu)

        // Stored before the setContent call below, which reads this field through a null-safe call
        // and would skip the Compose content if the assignment came later.
        binding = newBinding

        newBinding.apply {
            // Gives the layout's binding expressions a lifecycle, so LiveData-bound views update
            // only while the view lifecycle is active.
            lifecycleOwner = viewLifecycleOwner
            viewModel = homeViewModel
            userViewModel = this@HomeFragment.userViewModel
            appToolbar.lifecycleOwner = viewLifecycleOwner
            appToolbar.setUserViewModel(this@HomeFragment.userViewModel)
        }
        // Each login-state emission reloads the user list for the home screen with no client id.
        // The selection popup below passes the current client id instead.
        userViewModel.loggedInState().observe(viewLifecycleOwner) { userViewModel.loadUsers(ScreenIds.instance.home, null) }
        newBinding.swipeRefreshLayout.apply {
            setOnRefreshListener {
                homeViewModel.refresh(true)
                // Hides the spinner right after the reload is requested, not when it finishes.
                isRefreshing = false
            }
        }
        newBinding.homeModuleList.apply {
            adapter =
                HomeModuleListAdapter(
                    viewLifecycleOwner,
                    userViewModel,
                )
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL,
                ).apply {
                    // If the drawable cannot be loaded, the decoration keeps its default divider.
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.transparent_list_divider,
                    )?.let {
                        setDrawable(it)
                    }
                },
            )
        }
        binding?.composeView?.setContent {
            homeContent(binding = newBinding)
        }
        homeViewModel.locationPickerRequested.observe(viewLifecycleOwner) {
            // The callback passed to the picker reloads home. Selection changes and reauth
            // requests also arrive separately as LocationPickerEvent values, handled near the end
            // of this method.
            showLocationQuickPicker(locationQuickPickerViewModel) { homeViewModel.refresh(true) }
        }

        homeViewModel.loginRequested.observe(
            viewLifecycleOwner,
        ) {
            // Raises the flag on the shared user view model before leaving for authentication. The
            // same flag is set after a successful check-in, a cancellation and leaving a waitlist.
            userViewModel.redirectPending = true
            findNavController().navigate(FitmetrixBookingRoute.authentication(AuthenticationActivity.StartMode.LOGIN))
        }
        homeViewModel.createAccountRequested.observe(viewLifecycleOwner) {
            userViewModel.redirectPending = true
            findNavController().navigate(FitmetrixBookingRoute.authentication(AuthenticationActivity.StartMode.CREATE_ACCOUNT))
        }
        // Each milestone is reported to analytics first, then shown in a sheet. The sheet's second
        // callback reloads home; its first does nothing.
        homeViewModel.milestoneEvent.observe(viewLifecycleOwner) { milestone ->
            trackAchievementCard(
                screenId = ScreenIds.instance.home,
                isComplete = milestone.isComplete,
                categoryName = milestone.achievement.categoryName,
                ruleId = milestone.ruleId,
                programId = milestone.programId,
            )

            showMilestoneSheet(
                this,
                milestone.achievement,
                { },
                { homeViewModel.refresh(true) },
            )
        }
        // Detail opens class details, Schedule opens appointment details with an extra true
        // argument, and Reviews opens booking details. Every route passes the home screen id as
        // its source.
        homeViewModel.navigationEvent.observe(viewLifecycleOwner) { route ->
            when (route) {
                is HomeNavigation.Detail -> {
                    findNavController().navigate(
                        FitmetrixBookingRoute.classDetails(
                            route.classId,
                            route.locationId,
                            ScreenIds.instance.home,
                        ),
                    )
                }
                is HomeNavigation.Schedule -> {
                    findNavController().navigate(
                        FitmetrixBookingRoute.appointmentDetails(
                            route.appointmentId,
                            route.locationId,
                            ScreenIds.instance.home,
                            true,
                        ),
                    )
                }
                is HomeNavigation.Reviews -> {
                    findNavController().navigate(
                        FitmetrixBookingRoute.bookingDetails(
                            route.bookingId,
                            route.locationId,
                            ScreenIds.instance.home,
                        ),
                    )
                }
            }
        }
        homeViewModel.checkInEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                // A successful check-in only raises the flag and triggers no reload here. In the
                // failure branch the specific exceptions are matched before ApplicationException,
                // so any of them that is also an ApplicationException still gets its own handling.
                // Unmatched errors go through showError.
                CheckInEvent.Success -> userViewModel.redirectPending = true
                is CheckInEvent.Failure ->
                    when (val error = event.error) {
                        is OutsideSignInWindowException ->
                            showMessage(getString(R.string.check_in_error_outside_window))
                        is OutsideCheckInRadiusException -> showCheckInRadiusSheet(this)
                        is LocationPermissionsNotEnabledException,
                        is PreciseLocationPermissionsNotEnabledException,
                        -> {
                            // Requests fine and coarse location together, as recent Android
                            // versions expect coarse to accompany fine. The prompt below shows at
                            // the same time and reloads home when dismissed.
                            permissionLauncher.launch(
                                arrayOf(
                                    "android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION",
                                ),
                            )
                            showLocationPermissionsPrompt(onDismiss = { homeViewModel.refresh(true) })
                        }
                        is ApplicationException -> showMessage(getString(R.string.failed_check_in))
                        else -> showError(error)
                    }
                else -> Unit
            }
        }
        homeViewModel.liveStreamEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is LiveStreamEvent.OpenUrl ->
                    this.context?.let { context ->
                        CustomTabsIntent
                            .Builder()
                            .branded(context)
                            .build()
                            .apply {
                                // Opens the stream URL in a branded Custom Tab. Nothing happens
                                // when there is no context.
                                launchUrl(context, event.url)
                            }
                    }
                // The ended and too-early cases only show a message and do not reload.
                LiveStreamEvent.StreamEnded -> showMessage(getString(R.string.live_stream_ended))
                LiveStreamEvent.StreamTooEarly -> showMessage(getString(R.string.live_stream_too_early))
            }
        }
        homeViewModel.cancelEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CancelEvent.ShowDialog -> {
                    // The view model decides lateness. This step only picks the dialog wording and
                    // the flag passed back through cancelBooking.
                    if (event.isLateCancellation) {
                        showLateCancelDialog()
                    } else {
                        showCancelBookingDialog()
                    }
                }
                is CancelEvent.Success -> {
                    // Checkout analytics go out only when the development flag is on and both ids
                    // are present. Each id is converted with toInt before the call.
                    if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled) {
                        if (event.vendorId != null && event.locationId != null) {
                            PluginAnalyticsUtils.trackCheckoutActivityCompleted(
                                requireContext(),
                                event.vendorId.toInt(),
                                event.locationId.toInt(),
                            )
                        }
                    }

                    // After a successful cancellation, the snackbar shows first, then home
                    // reloads, then the shared flag is raised.
                    showSnackbar(getString(R.string.booking_cancel_success))
                    homeViewModel.refresh(true)
                    userViewModel.redirectPending = true
                }
                is CancelEvent.Failure -> showCancelError()
                else -> Unit
            }
        }
        homeViewModel.waitlistEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is WaitlistEvent.Prompt -> showLeaveWaitlistDialog()
                // Mirrors the cancellation success path without the analytics: snackbar, reload,
                // then the shared flag.
                WaitlistEvent.Left -> {
                    showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                    homeViewModel.refresh(true)
                    userViewModel.redirectPending = true
                }
                is WaitlistEvent.Failure -> showCancelError()
                else -> Unit
            }
        }

        homeViewModel.bookTabRequested.observe(viewLifecycleOwner) {
            // Book and schedule requests are handled the same way: both select the book tab with
            // the home screen id as the region.
            selectRegion(ScreenIds.instance.home)
        }

        homeViewModel.scheduleTabRequested.observe(viewLifecycleOwner) {
            selectRegion(ScreenIds.instance.home)
        }

        // Only the Detail route is acted on here. Schedule and Reviews routes arriving on this
        // stream are ignored.
        homeViewModel.classDetailsRequested.observe(viewLifecycleOwner) { route ->
            when (route) {
                is HomeNavigation.Detail -> {
                    findNavController().navigate(
                        FitmetrixBookingRoute.classDetails(
                            route.classId,
                            route.locationId,
                            ScreenIds.instance.home,
                        ),
                    )
                }
                else -> Unit
            }
        }
        homeViewModel.rateReviewEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RateReviewEvent.Visit -> showRateReviewDialog(bookingDetail = event.visit)
                is RateReviewEvent.Review -> showRateReviewDialog(existingRating = event.rating)
            }
        }

        // A null update is ignored. Otherwise the old and new rank are both derived from the same
        // rankProgress and passed with the values to the performance-metrics screen.
        homeViewModel.pendingProgressUpdate.observe(viewLifecycleOwner) { pendingProgressUpdate ->
            if (pendingProgressUpdate != null) {
                findNavController().navigate(
                    FitmetrixBookingRoute.performanceMetrics(
                        PerformanceMetricsScreenArgs(
                            xActivityType = pendingProgressUpdate.xActivityType,
                            midpointValue = pendingProgressUpdate.midpointValue,
                            unit = pendingProgressUpdate.unit,
                            previous = pendingProgressUpdate.previousValue,
                            newValue = pendingProgressUpdate.newValue,
                            newRank = newRank(pendingProgressUpdate.rankProgress),
                            oldRank = oldRank(pendingProgressUpdate.rankProgress),
                            achievementId = pendingProgressUpdate.achievementId,
                        ),
                    ),
                )
            }
        }

        // Video details open as a separate activity, while the video list below goes through the
        // nav graph.
        homeViewModel.videoRequested.observe(viewLifecycleOwner) { videoId ->
            startActivity(VideoDetailActivity.newIntent(requireContext(), videoId))
        }

        homeViewModel.videosRequested.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_homeFragment_to_videoCategoriesFragment)
        }

        homeViewModel.settingsRequested.observe(viewLifecycleOwner) {
            findNavController().navigate(
                FitmetrixBookingRoute.settings(),
            )
        }

        homeViewModel.webLinkRequested.observe(viewLifecycleOwner) { url ->
            findNavController().navigate(
                FitmetrixBookingRoute.webLink(
                    url,
                ),
            )
        }

        // Tracks the promo screen as opened, with home as the region, before navigating.
        homeViewModel.promoSelected.observe(viewLifecycleOwner) { promo ->
            trackScreenOpened(
                screen = ScreenViews.instance.promo,
                region = ScreenIds.instance.home,
            )
            findNavController().navigate(
                FitmetrixBookingRoute.promoDetails(
                    promo,
                    ScreenIds.instance.home,
                ),
            )
        }

        // Any emission reloads home with refresh(true), including the current value LiveData
        // delivers when the observer becomes active.
        userViewModel.selectedUser.observe(viewLifecycleOwner) { userState ->
            homeViewModel.refresh(true)
        }

        userViewModel.userSelectionRequested.observe(viewLifecycleOwner) {
            // Null requests are skipped, so a cleared request does not reopen the popup.
            if (it == null) return@observe
            userSelectionPopup?.showAsDropDown(newBinding.userSelectionAnchor)
            newBinding.userViewModel?.loadUsers(ScreenIds.instance.home, AppSession.instance.currentClientId())
        }

        // Receives the view lifecycle owner, so a new popup is built each time the view is
        // recreated.
        userSelectionPopup =
            UserSelectionPopupWindow(
                requireContext(),
                layoutInflater,
                viewLifecycleOwner,
                userViewModel,
                R.string.switch_profile,
                ScreenIds.instance.home,
            )

//         newBinding.messengerAiButton.setOnClickListener {
//             startActivity(Intent(requireActivity(), MessengerAiActivity::class.java))
//         }

        // Observe quick picker events
        locationQuickPickerViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is LocationPickerEvent.SelectionChanged -> {
                    // Selection changes and reauth requests get the same handling: reauthenticate
                    // through the shared user view model, then reload home. Only the reauth case
                    // logs.
                    userViewModel.onReauthRequested()
                    homeViewModel.refresh(true)
                }
                is LocationPickerEvent.ReauthRequested -> {
                    logging.Timber.i("LocationQuickPicker: ReauthRequested.")

                    userViewModel.onReauthRequested()
                    homeViewModel.refresh(true)
                }
                is LocationPickerEvent.Error -> {
                    // Logged with this fragment's tag, then shown through the same single-dialog
                    // path as other errors.
                    logging.Timber.tag(TAG).e(event.error, "Received error from LocationQuickPicker")

                    // Surface quick-picker errors through the standard error UI.
                    showError(event.error)
                }
            }
        }

        // Started last, once every observer and the popup are set up.
        startShimmerAnimation(newBinding.shimmerLayout)

        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so that later helper calls find null and skip their view work.
        binding = null
    }

    override fun onStart() {
        // Runs on every start, including on return from other screens, and passes false. The
        // user-triggered and event-driven reloads elsewhere in this class pass true.
        homeViewModel.refresh(false)
        super.onStart()
    }

    companion object {
        /**
         * Log tag for quick-picker errors.
         */
        private const val TAG = "HomeFragment"
        /**
         * Used both when showing an error dialog and when looking one up, so both sides must keep
         * this same constant.
         */
        private const val ERROR_DIALOG_TAG = "error dialog tag"
    }
}
