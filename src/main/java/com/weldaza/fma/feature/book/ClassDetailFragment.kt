/*
 * Runs the class detail screen over ClassDetailViewModel. onViewCreated binds the header and
 * buttons to the view model's LiveData, listens for action events, pick-a-spot results, cancel
 * states and messages, then asks the view model to load the class. Actions come back as BookAction
 * events that this fragment turns into dialogs, toasts, navigation, sign-in, calendar work or
 * sharing. Sign-in is a round trip: openSignIn sets a flag, and the next onResume clears it and
 * calls postSignIn. Each navigation first checks that the current destination has the action, and
 * does nothing otherwise.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.feature.navigation.NavDialogs
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.livedata.observeAsState
import app.databinding.ClassDetailBindingImpl2
import app.databinding.LoadingIconBinding
import app.databinding.ViewClassHeaderBinding
import app.databinding.ViewClassStaffBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.mindbodyonline.domain.ClassTypeObject
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.util.showBookingConfirmation
import com.weldaza.fma.util.PermissionUtils
import com.mindbodyonline.pickaspot.ui.PickASpotFragment
import com.mindbodyonline.pickaspot.ui.param.ClassConfigurationAndroid
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import com.weldaza.gethotyoga.R
import events.UiEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import com.weldaza.fma.feature.book.domain.interactor.RemoveClassesFromCalendar

/**
 * The class detail screen (`fragment_class_detail`): the class's header, instructor, studio, description and
 * status, with the booking buttons of [ClassDetailViewModel]. Arguments as written by [BookFragmentDirections]:
 * `classInstanceId`, `siteId`, `region`, `isEnrollment`, `isModal`.
 */
class ClassDetailFragment : Fragment(R.layout.fragment_class_detail) {

    /**
     * Scoped by Koin to this fragment; its sub-view-models (header, staff, location, user) feed
     * the bindings below.
     */
    private val viewModel: ClassDetailViewModel by viewModel()
    /**
     * Injected by Koin and handed to the header view model when a booking is removed from the
     * device calendar.
     */
    private val removeClassesFromCalendar: RemoveClassesFromCalendar by inject()
    /**
     * Shared with the activity; its visibility flag decides whether "booking for yourself" is
     * shown.
     */
    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * True between launching the sign-in activity and the next onResume.
     */
    private var waitingForSignIn = false

    /**
     * Read from the arguments on every access; a missing key yields 0 or false, and a missing
     * region yields the empty string.
     */
    private val classInstanceId get() = requireArguments().getLong(ARG_CLASS_INSTANCE_ID)
    private val siteId get() = requireArguments().getLong(ARG_SITE_ID)
    private val region get() = requireArguments().getString(ARG_REGION).orEmpty()
    private val isEnrollment get() = requireArguments().getBoolean(ARG_IS_ENROLLMENT)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen name is set from the region before the load callback logs the screen view.
        viewModel.setScreenName(region)
        bindHeader(view)
        bindActions(view)
        viewModel.actionEvent.observe(viewLifecycleOwner) { handleAction(it) }
        // Pick-a-spot returns its reservation as a fragment result on the parent manager; a result
        // that is not a ReservationResult is ignored.
        parentFragmentManager.setFragmentResultListener(PickASpotFragment.RESULT_KEY, viewLifecycleOwner) { _, result ->
            (result.getSerializable(PickASpotFragment.RESULT) as? ReservationResult)?.let(viewModel::handlePickASpotResult)
        }
        viewModel.getClassActionState().observe(viewLifecycleOwner) { handleCancelState(it) }
        // A plain message becomes a toast; missing profile fields open the complete-profile dialog
        // with the Book action.
        viewModel.messages.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiEvent.Message -> toast(event.messageId)
                is UiEvent.RequiredInfo -> NavDialogs.showCompleteProfile(
                    this, event.info.missingFields, event.info.requiredFields, CallToCompleteProfileFragment.Action.BOOK
                )
            }
        }
        // logScreenView is passed as the load callback rather than called here, so the view is
        // logged from the view model's load.
        viewModel.loadClass(classInstanceId, siteId, isEnrollment) { viewModel.logScreenView() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before postSignIn so that later resumes do not repeat it.
        if (waitingForSignIn) {
            waitingForSignIn = false
            viewModel.postSignIn()
        }
    }

    /**
     * Binds the plain header, staff, location, description, booking user, status, error and
     * loading overlay to the view model's LiveData.
     */
    private fun bindHeader(view: View) {
        val header = viewModel.getHeaderViewModel()
        // When the v2 header is enabled, bindHeaderV2 hides the plain header and location, but the
        // plain bindings below are still made.
        if (viewModel.isHeaderV2Enabled()) bindHeaderV2(view)
        ViewClassHeaderBinding(null, view.requireViewById(R.id.class_header)).apply {
            lifecycleOwner = viewLifecycleOwner
            setClassHeaderViewModel(header)
        }
        ViewClassStaffBinding(null, view.requireViewById(R.id.class_staff)).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(viewModel.getStaffViewModel())
        }
        viewModel.getLocationViewModel().getLocationName().observe(viewLifecycleOwner) { view.text(R.id.class_location, it) }
        viewModel.getDescriptionViewModel().description.observe(viewLifecycleOwner) { view.text(R.id.class_description, it) }
        // Who the class is booked for: shown, and tapped to choose another, when the member has family members
        val classUser = viewModel.getClassUserViewModel()
        // A family member's name gives "booking for name"; without one, the self text shows only
        // while the visibility flag is true, else null hides the view. Both inputs are observed
        // because the text depends on the two together.
        val showUser = { name: String? ->
            view.text(R.id.class_user, name?.let { getString(R.string.class_booking_for, it) }
                ?: getString(R.string.enrollment_booking_for_self).takeIf { userViewModel.regularFamilyOrPremierUserVisibility.value == true })
        }
        classUser.userName.observe(viewLifecycleOwner) { showUser(it) }
        userViewModel.regularFamilyOrPremierUserVisibility.observe(viewLifecycleOwner) { showUser(classUser.userName.value) }
        view.requireViewById<TextView>(R.id.class_user).setOnClickListener { openUserSelection() }
        // A null or 0 message id hides the status view; any other id is resolved to its string.
        viewModel.getMessage().observe(viewLifecycleOwner) { view.text(R.id.class_status_message, it?.takeIf { id -> id != 0 }?.let(::getString)) }
        viewModel.getEmptyScreenViewModel().errorMessage.observe(viewLifecycleOwner) { view.text(R.id.class_error, it) }
        // The overlay is shown only while isRefreshing is exactly true.
        val loadingOverlay = LoadingIconBinding(null, view.requireViewById(R.id.loading_indicator))
        viewModel.isRefreshing.observe(viewLifecycleOwner) {
            loadingOverlay.root.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    /** The updated header (`view_class_header_v2`, behind `CLASS_DETAIL_HEADER_UPDATE`) in place of the plain one. */
    private fun bindHeaderV2(view: View) {
        // The plain header and location views are hidden so that only the v2 layout shows them.
        view.requireViewById<View>(R.id.class_header).visibility = View.GONE
        view.requireViewById<View>(R.id.class_location).visibility = View.GONE
        val header = viewModel.getHeaderViewModel()
        ClassDetailBindingImpl2(null, view.requireViewById(R.id.class_header_v2)).apply {
            lifecycleOwner = viewLifecycleOwner
            setClassDetail(viewModel)
            setClassHeader(header)
            setClassLocation(viewModel.getLocationViewModel())
            // The two Compose slots draw the spots and booking status chips, and draw nothing
            // until those LiveData have a value.
            headerCompose.setContent { header.spotsStatusChip.observeAsState().value?.AsText() }
            locationCompose.setContent { header.bookingStatusChip.observeAsState().value?.let { BookingStatusChip(state = it) } }
            root.visibility = View.VISIBLE
        }
    }

    /**
     * Binds the primary, secondary, calendar and share buttons. Missing label ids fall back to
     * empty_message, and visibleIf treats null as hidden.
     */
    private fun bindActions(view: View) {
        val primary = view.requireViewById<Button>(R.id.primary_button)
        val secondary = view.requireViewById<Button>(R.id.secondary_button)
        val calendar = view.requireViewById<Button>(R.id.add_to_calendar_button)
        val share = view.requireViewById<Button>(R.id.share_button)
        viewModel.primaryActionText.observe(viewLifecycleOwner) { primary.setText(it ?: R.string.empty_message) }
        viewModel.shouldShowPrimaryAction.observe(viewLifecycleOwner) { primary.visibility = visibleIf(it) }
        viewModel.secondaryActionText.observe(viewLifecycleOwner) { secondary.setText(it ?: R.string.empty_message) }
        viewModel.shouldShowSecondaryAction.observe(viewLifecycleOwner) { secondary.visibility = visibleIf(it) }
        // The calendar button needs a booked class and an enabled calendar; each of the two
        // observers reads the other's current value, so either change updates it. Share appears
        // once class data arrives.
        viewModel.classDataLive.observe(viewLifecycleOwner) { entity ->
            val booked = entity.bookabilityState is BookingStatus.Booked
            calendar.visibility = visibleIf(booked && viewModel.getCalendarEnabled().value == true)
            share.visibility = View.VISIBLE
        }
        viewModel.getCalendarEnabled().observe(viewLifecycleOwner) { enabled ->
            calendar.visibility = visibleIf(enabled == true && viewModel.classDataLive.value?.bookabilityState is BookingStatus.Booked)
        }
        primary.setOnClickListener { viewModel.performPrimaryAction() }
        secondary.setOnClickListener { viewModel.secondaryAction() }
        calendar.setOnClickListener { addToCalendar() }
        share.setOnClickListener { shareClass() }
        view.requireViewById<TextView>(R.id.class_instructor).setOnClickListener { openInstructor() }
        viewModel.getStaffViewModel().instructorId.observe(viewLifecycleOwner) { } // read when the instructor is tapped
        // The calendar permission has not been refused for good: adding to the calendar follows the studio setting.
        viewModel.setHeaderVisible(false)
    }

    /**
     * Turns each action event from the view model into UI; actions not listed here are ignored.
     */
    private fun handleAction(action: BookAction) {
        when (action) {
            // A reload and a login requirement both send the member to sign-in, and the flag set
            // there resumes the flow on return.
            BookAction.BookingEvent.ReloadEvent, BookAction.RequireLogin -> openSignIn()
            is BookAction.BookingEvent.BookingSuccessEvent -> {
                // The booked class's check-in reminder and review prompt are set (and its studio's geofence)
                GeofenceRegistrationReceiver.request(requireContext())
                showBookingConfirmation(action.classEntity, action.addToCalendar)
            }
            is BookAction.BookingEvent.RequestWaitlistSuccessEvent -> showMessage(R.string.class_waitlisted_title)
            is BookAction.ShowWaitlistOptions -> AlertDialog.Builder(requireContext())
                .setMessage(R.string.class_cancel_waitlist_button)
                .setPositiveButton(R.string.class_cancel_waitlist_button) { _, _ -> viewModel.leaveWaitlist() }
                .setNegativeButton(R.string.class_keep_booking, null)
                .show()
            // Early and late cancellations differ only in their confirmation text and the isLate
            // flag passed to cancelClass.
            BookAction.ConfirmEarlyCancel -> confirmCancel(R.string.class_cancel_early_confirm, isLate = false)
            BookAction.ConfirmLateCancel -> confirmCancel(R.string.class_cancel_late_confirm, isLate = true)
            // Closing a booking removes it from the device calendar, when permission allows.
            BookAction.CloseEvent -> removeFromCalendar()
            BookAction.BookingEvent.CancelEvent -> Unit
            // Shows the current status message, unless it is 0 or not yet set.
            BookAction.ShowStatusInfo -> viewModel.getMessage().value?.takeIf { it != 0 }?.let(::showMessage)
            is BookAction.LivestreamAction.JoinLivestreamEvent -> openUri(action.livestreamUrl)
            BookAction.LivestreamAction.LivestreamClosedEvent -> showMessage(R.string.class_livestream_closed)
            BookAction.LivestreamAction.LivestreamRetryEvent -> showMessage(R.string.class_livestream_retry)
            is BookAction.BookingEvent.OpenFitmetrixEvent -> openUri(action.fitmetrixView.uri)
            is BookAction.BookingEvent.BuyPassEvent -> openPricingOptions(action.classEntity)
            is BookAction.PickASpotAction.PickASpotEvent -> openPickASpot(action)
            is BookAction.PickASpotAction.SpotNotAvailableEvent -> showMessage(R.string.class_spot_not_available)
            else -> Unit
        }
    }

    /**
     * Answers each cancel or check-in outcome with a single message; null does nothing.
     */
    private fun handleCancelState(state: CancelState?) {
        when (state) {
            CancelState.CancelConfirmedState -> showMessage(R.string.class_booking_failed)
            CancelState.CancelDismissedState -> showMessage(R.string.class_signup_button_full)
            CancelState.CancelPendingState -> showMessage(R.string.class_cancel_failed)
            is CancelState.CannotCancel -> showMessage(getString(R.string.class_cancel_unavailable, state.phoneNumber))
            is CancelState.SignInToClass -> showMessage(
                when (state.throwable) {
                    is LocationPermissionsNotEnabledException -> R.string.class_check_in_location_permission
                    is PreciseLocationPermissionsNotEnabledException -> R.string.class_check_in_precise_location
                    is OutsideCheckInRadiusException -> R.string.class_check_in_outside_radius
                    is OutsideSignInWindowException -> R.string.class_check_in_outside_window
                    is CheckLocationException -> R.string.class_check_in_location_permission
                    else -> R.string.class_check_in_failed
                }
            )
            null -> Unit
        }
    }

    /**
     * Only the positive button cancels, passing along whether the cancellation is late; the
     * negative one keeps the booking.
     */
    private fun confirmCancel(@StringRes message: Int, isLate: Boolean) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.cancel_button) { _, _ -> viewModel.cancelClass(isLate) }
            .setNegativeButton(R.string.class_keep_booking, null)
            .show()
    }

    /** The booking confirmation sheet (with invite-a-friend when the owner allows it), through `showBookingConfirmation`. */
    private fun showBookingConfirmation(classEntity: ClassEntity, addToCalendar: Boolean) {
        // Names the family member the class was booked for, hides add-to-calendar when the booking
        // did not ask for it, and offers invite-a-friend only when bookingSuccessActions says true
        // (null counts as false).
        val state = BookingSuccessBottomSheetState(
            type = BookingSuccessType.ClassBooked(classEntity, viewModel.getClassUserViewModel().userName.value),
            hideAddToCalendar = !addToCalendar,
            showInviteAFriend = viewModel.getHeaderViewModel().bookingSuccessActions.value?.showInviteAFriend == true,
        )
        // Resolves to the imported sheet function, not to this method, because the argument list
        // differs; its callbacks reuse sharing and calendar adding.
        showBookingConfirmation(state, onShareClick = { shareClass() }, onAddToCalendarClick = { addToCalendar() })
    }

    /**
     * Without calendar permission, requests both calendar permissions and stops;
     * onRequestPermissionsResult calls back here once they are granted.
     */
    private fun addToCalendar() {
        if (!PermissionUtils.isCalendarAllowed(requireContext())) {
            requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), REQUEST_CALENDAR)
            return
        }
        val header = viewModel.getHeaderViewModel()
        // Uses the first calendar found; with none, nothing is added. The toast shows only for a
        // Success whose value is true.
        header.getCalendars { calendars ->
            val calendar = calendars.firstOrNull() ?: return@getCalendars
            header.addToCalendar(calendar.calendarId) { result ->
                if (result is com.weldaza.fma.core.functional.ComposeResult.Success && result.value) toast(R.string.class_added_to_calendar)
            }
        }
    }

    /** A cancelled booking (the view model's close event) leaves the device calendar too, where it was added. */
    private fun removeFromCalendar() {
        // Without calendar permission nothing is removed, and no permission is asked for.
        if (!PermissionUtils.isCalendarAllowed(requireContext())) return
        viewModel.getHeaderViewModel().removeFromCalendar(removeClassesFromCalendar)
    }

    @Deprecated("Permission results of the calendar request")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Retries adding only for this fragment's request code, and only when the permissions are
        // now granted.
        if (requestCode == REQUEST_CALENDAR && PermissionUtils.isCalendarAllowed(requireContext())) addToCalendar()
    }

    private fun shareClass() {
        // With link shortening on, the shortened link comes from a flow collected in the view's
        // lifecycle scope; if the flow fails, the full deep link is shared instead.
        if (DevelopmentFlags.LINK_SHORTENING.isEnabled) {
            viewModel.getHeaderTextFlow("", "", "")
                .onEach { shareClass(it) }
                .catch { shareClass(viewModel.buildDeepLink("", "", "")) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        } else {
            shareClass(viewModel.buildDeepLink("", "", ""))
        }
    }

    private fun shareClass(link: String) {
        // Nothing is shared without share data. Blank parts are dropped and the rest joined by
        // newlines, so a class with no location shares four lines.
        val shareData = viewModel.getShareData(link) ?: return
        val text = listOf(shareData.className, shareData.locationName, shareData.startFormattedDate, shareData.startFormattedTime, shareData.classDeepLink.orEmpty())
            .filter { it.isNotBlank() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser lets the member pick the app that receives the plain-text message.
        startActivity(Intent.createChooser(send, getString(R.string.class_share)))
    }

    /** The studio's spot map, where the member picks the spot to book. */
    private fun openPickASpot(action: BookAction.PickASpotAction.PickASpotEvent) {
        // The spot map gets the class instance and location, the client id and the toolbar title.
        val configuration = action.classConfiguration
        val directions = ClassDetailFragmentDirections.actionToPickASpot(
            ClassConfigurationAndroid(configuration.classInstanceId, configuration.classLocation), action.clientId, action.toolbarTitle,
        )
        // runCatching absorbs findNavController's exception when the fragment is not in a
        // navigation host, and then nothing happens.
        val controller = runCatching { findNavController() }.getOrNull() ?: return
        if (controller.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
    }

    /** The pricing options that pay for the class, where the app's graph leads from this screen to them; else says a pass is needed. */
    private fun openPricingOptions(classEntity: ClassEntity) {
        // The pricing screen receives the class's id and name.
        val directions = ClassDetailFragmentDirections.actionToScheduleClassSignup(ClassTypeObject(classEntity.id, classEntity.name))
        val controller = runCatching { findNavController() }.getOrNull()
        // Navigates only when the current destination offers this action; otherwise tells the
        // member that a pass is needed.
        if (controller?.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
        else showMessage(R.string.class_buy_pass_needed)
    }

    /** The family-member chooser; the class is then booked for the member chosen. */
    private fun openUserSelection() {
        // Opens the chooser for this region, only if the current destination has the action.
        val directions = ClassDetailFragmentDirections.actionToUserSelection(region)
        val controller = runCatching { findNavController() }.getOrNull() ?: return
        if (controller.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
    }

    /** Opens the instructor's profile where the app's graph leads from this screen to the staff screen. */
    private fun openInstructor() {
        // The instructor id comes from the staff view model, whose observer above keeps it
        // current; without an id, the tap does nothing.
        val staffId = viewModel.getStaffViewModel().instructorId.value ?: return
        val directions = ClassDetailFragmentDirections.actionToStaffActivity(staffId, siteId.toString(), region)
        val controller = runCatching { findNavController() }.getOrNull() ?: return
        if (controller.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
    }

    private fun openSignIn() {
        // Set before starting the activity so that the onResume after sign-in calls postSignIn.
        waitingForSignIn = true
        startActivity(
            Intent(requireContext(), AuthenticationActivity::class.java)
                .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
        )
    }

    /**
     * Opens a livestream or Fitmetrix link in whatever app handles the URI.
     */
    private fun openUri(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))

    private fun showMessage(@StringRes message: Int) = showMessage(getString(message))

    private fun showMessage(message: String) {
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.ok_button, null).show()
    }

    /**
     * A short toast for confirmations such as a class added to the calendar.
     */
    private fun toast(@StringRes message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    /**
     * Only an explicit true shows the view; false and null both hide it.
     */
    private fun visibleIf(visible: Boolean?) = if (visible == true) View.VISIBLE else View.GONE

    /**
     * Unlike the appointment screen, this hides blank text too and sets null as the empty string.
     */
    private fun View.text(id: Int, value: String?) {
        requireViewById<TextView>(id).apply {
            text = value.orEmpty()
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The argument keys are the names the fragment's navigation arguments are read by;
     * REQUEST_CALENDAR links the calendar permission request to its result.
     */
    companion object {
        const val ARG_CLASS_INSTANCE_ID = "classInstanceId"
        const val ARG_SITE_ID = "siteId"
        const val ARG_REGION = "region"
        const val ARG_IS_ENROLLMENT = "isEnrollment"
        const val ARG_IS_MODAL = "isModal"
        private const val REQUEST_CALENDAR = 41
    }
}
