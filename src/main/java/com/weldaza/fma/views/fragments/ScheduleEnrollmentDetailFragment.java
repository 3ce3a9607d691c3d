/*
 * Shows one enrollment's details and books the selected user into it through
 * EnrollmentBookingPresenter, which reports back through the Listener callbacks implemented here.
 * onCreate loads the ClassSchedule from navigation arguments or saved state into the view model
 * and builds the presenter. onResume starts the presenter, refreshes the UI and retries any
 * booking left pending, while onPause stops it. When a booking is blocked, the user is sent to
 * login, profile editing, card entry or service purchase, and the results of those screens either
 * rebook at once or set checkoutPending for the next onResume. Calendar and geofence requests wait
 * for runtime permissions and resume in onRequestPermissionsResult.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentKt;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.NavGraphDirections;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.domain.ActionState;
import com.weldaza.fma.exception.ApplicationException;
import com.weldaza.fma.feature.authentication.AuthenticationActivity;
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs;
import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.common.text.StringUtils;
import com.weldaza.fma.feature.common.view.ViewMoreTextViewBindingKt;
import com.weldaza.fma.feature.profile.domain.ProfileUser;
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.navigation.NavDialogs;
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.util.CalendarUtils;
import com.weldaza.fma.util.DialogUtils;
import com.weldaza.fma.util.DialogHelper;
import com.weldaza.fma.util.NavigationActivityHelper;
import com.weldaza.fma.util.PermissionUtils;
import com.weldaza.fma.views.AddPaymentCardActivity;
import com.weldaza.gethotyoga.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import databinding.ScheduleEnrollmentDetailBinding;

import booking.EnrollmentBookingPresenter;

import events.AnalyticsKeys;

import app.analytics.AnalyticsConstants;
import app.analytics.AnalyticsEventsKt;

import app.share.ShareIntentsKt;

import imageoptions.ImageRequestOptions;

import credentials.CredentialsManager;

import requirements.RequiredInfo;

/**
 * Acts as the presenter's listener for booking outcomes and as the toolbar menu listener for the
 * share item.
 */
public class ScheduleEnrollmentDetailFragment extends BaseFragment implements EnrollmentBookingPresenter.Listener,
        Toolbar.OnMenuItemClickListener {
    /**
     * Launched from the profile dialog's positive action; a RESULT_OK result only sets
     * checkoutPending, so the booking is retried later in onResume.
     */
    private final ActivityResultLauncher<Intent> editProfileLauncher;
    /**
     * Launched from the billing dialog's positive action; like the profile launcher, RESULT_OK
     * only sets checkoutPending.
     */
    private final ActivityResultLauncher<Intent> addCardLauncher;
    /**
     * Started by bookEnrollment when no user is logged in; a RESULT_OK result calls bookEnrollment
     * again at once.
     */
    private final ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Opens the buy-services screen when a booking comes back needing payment; its result goes to
     * onCheckoutResult.
     */
    private final ActivityResultLauncher<Intent> posServicesLauncher;


    /**
     * Created once in onCreate, since an existing instance is kept, then started in onResume and
     * stopped in onPause.
     */
    private EnrollmentBookingPresenter presenter;

    /**
     * Resolved lazily through Koin and scoped to the host activity; it supplies the selected user
     * for success messages and analytics.
     */
    private final Lazy<UserViewModel> userViewModel = SharedViewModelCompat.sharedViewModel(this, UserViewModel.class);
    /**
     * Fragment-scoped state: holds the enrollment, the staff member and the signed-up count that
     * every analytics call reads.
     */
    private final Lazy<ScheduleEnrollmentDetailViewModel> viewModel = ViewModelCompat.viewModel(this, ScheduleEnrollmentDetailViewModel.class);
    /**
     * Assigned in onCreateView, so updateUi, updateActionButton and openStaffDetails only work
     * while a view exists.
     */
    private ScheduleEnrollmentDetailBinding binding;
    /**
     * Re-read in both onCreate and onResume; the presenter receives the instance read in onCreate.
     */
    private CredentialsManager session;
    /**
     * True means a booking should be retried at the next onResume unless one is already running.
     * It is seeded from navigation arguments, set by successful profile or card results, and
     * cleared just before the retry.
     */
    private boolean checkoutPending = false;

    /**
     * Launchers must be registered before the fragment is created, so they are set up here and not
     * in a lifecycle method.
     */
    public ScheduleEnrollmentDetailFragment() {
        editProfileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onProfileUpdated);
        addCardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBillingUpdated);
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);
        posServicesLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCheckoutResult);
    }

    /**
     * Adds the schedule to the calendar, asking for calendar permission first when an activity is
     * attached and the permission is missing. In that case the method returns after asking, and
     * onRequestPermissionsResult calls it again with the stashed schedule; on that second pass the
     * check passes and the event is added.
     */
    private void checkCalendarPermissionAndAdd(ClassSchedule schedule) {
        if (getActivity() != null) {
            PermissionUtils.CalendarPermissionsHelper permissionsHelper = PermissionUtils.calendarPermissions;
            if (!permissionsHelper.hasCalendarPermission(getActivity())) {
                // Store the calendar event here so we can target it later.
                Bundle bundle = getArguments();
                // A new bundle is set as the arguments when there are none, so the parcelable put
                // below is kept with the fragment.
                if (bundle == null) {
                    bundle = new Bundle();
                    setArguments(bundle);
                }
                bundle.putParcelable("CalendarHelper.SAVED_PERMISSION_OBJECT", schedule);

                // The rationale dialog shows only when Android reports the user has refused
                // before; its action runs requestCalendarPermission, which uses the same request
                // code as the direct path below.
                if (shouldShowRequestPermissionRationale(permissionsHelper.getCalendarRationalePermission())) {
                    String title = getString(R.string.permissions_request_title);
                    String message = getString(R.string.permissions_request_calendar, getString(R.string.bma_app_name));
                    getDialogHelper().showPermissionRationale(
                            title,
                            message,
                            R.drawable.ic_calendar_add_on, R.color.primaryAction,
                            this::requestCalendarPermission
                    );
                } else {
                    this.requestPermissions(permissionsHelper.getCalendarPermissions(), 273);
                }

                return;
            }
        }
        // navigateBack is passed as a dialog click callback, so the screen pops once the user
        // answers the calendar dialog.
        CalendarUtils.addToCalendar(getActivity(), schedule,
                this::navigateBack);
    }

    /**
     * Matches the rationale dialog's callback signature; request code 273 is the one
     * onRequestPermissionsResult routes back to the calendar flow.
     */
    private void requestCalendarPermission(DialogInterface dialogInterface) {
        this.requestPermissions(PermissionUtils.calendarPermissions.getCalendarPermissions(), 273);
    }

    /**
     * Pops this screen off the navigation back stack; the dialog and button arguments are only
     * there to fit the click-listener shape.
     */
    private void navigateBack(DialogInterface dialogInterface , int i) {
        NavController controller = FragmentKt.findNavController(this);
        if (!(controller instanceof NavHostController)) {
            controller.popBackStack();
        } else {
            controller.popBackStack();
        }
    }

    /**
     * Handles a button from the booking success dialog: positive adds the class to the calendar,
     * neutral registers the location geofence, and any other button does nothing.
     */
    private void handleReminderChoice(ClassSchedule schedule, DialogInterface dialogInterface, int which){
        switch(which) {
            case DialogInterface.BUTTON_POSITIVE:
                addToCalendar(schedule);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (getActivity() != null) {
                    PermissionUtils.CalendarPermissionsHelper permissionsHelper = PermissionUtils.calendarPermissions;
                    // Without location permission, this uses the same rationale-or-request pattern
                    // as the calendar flow, with request code 171; the geofence is then registered
                    // from onRequestPermissionsResult if the permission is granted.
                    if (!permissionsHelper.hasLocationPermission(getActivity())) {
                        if (shouldShowRequestPermissionRationale(permissionsHelper.getLocationPermission())) {
                            String title = getString(R.string.permissions_request_title);
                            String message = getString(R.string.permissions_request_location, getString(R.string.bma_app_name));
                            getDialogHelper().showPermissionRationale(
                                    title,
                                    message,
                                    R.drawable.ic_location_on, R.color.primaryAction,
                                    this::requestLocationPermission
                            );
                        } else {
                            requestPermissions(new String[]{permissionsHelper.getLocationPermission()}, 171);
                        }
                        return;
                    }
                }
                // Reached when location permission is already held, or when no activity is
                // attached and the check is skipped.
                registerGeofence();
                break;
            default:
                break;
        }

    }

    /**
     * Dismissing the booking success dialog opens the share sheet for the class.
     */
    private void onSuccessDialogDismissed(DialogInterface dialogInterface) {
        shareClass();
    }

    private void requestLocationPermission(DialogInterface dialogInterface) {
        // Uses code 171 so the result lands in the geofence branch of onRequestPermissionsResult.
        requestPermissions(new String[]{PermissionUtils.calendarPermissions.getLocationPermission()}, 171);
    }

    /**
     * The rebook is deferred to onResume, where presenter.start runs before bookEnrollment.
     */
    private void onProfileUpdated(ActivityResult result) {
        if(result.getResultCode() == Activity.RESULT_OK) {
            checkoutPending = true;
        }
    }

    private void onBillingUpdated(ActivityResult result) {
        if(result.getResultCode() == Activity.RESULT_OK) {
            checkoutPending = true;
        }
    }

    /**
     * A cancelled login does nothing; a successful one goes straight back into the booking flow.
     */
    private void onLoginResult(ActivityResult result) {
        if(result.getResultCode() == Activity.RESULT_OK) {
            bookEnrollment();
        }
    }

    /**
     * Once a purchase succeeds and its dialog is dismissed, the booking is attempted again.
     */
    private void onCheckoutDialogDismissed(DialogInterface dialogInterface) {
        bookEnrollment();
    }

    /**
     * Only result code 555 shows the success dialog; any other code, including a cancel, leaves
     * the screen unchanged. Each extra falls back to null when no data intent is returned, and the
     * dismiss lambda returns Unit to satisfy the Kotlin function type.
     */
    private void onCheckoutResult(ActivityResult result) {
        if (result.getResultCode() == 555) {
            String productName = result.getData() != null ? result.getData().getStringExtra("ShoppingCart.ARG_PRODUCT_NAME") : null;
            String firstName = result.getData() != null ? result.getData().getStringExtra("ShoppingCart.ARG_USER_FIRST_NAME") : null;
            DialogUtils.createSuccessDialog(requireContext(), getChildFragmentManager(), CHECKOUT_SUCCESS_TAG, () -> { onCheckoutDialogDismissed(null); return kotlin.Unit.INSTANCE; }, productName, firstName).show(getChildFragmentManager(), CHECKOUT_SUCCESS_TAG);
        }
    }

    /**
     * Marks the shared view model as selecting before opening the picker; this runs for each value
     * emitted by getShowUserSelection once the view is created.
     */
    private void showUserSelection(View view, Boolean show) {
        userViewModel.getValue().setSelectingUser(true);
        Intent intent = new Intent(view.getContext(), UserSelectionActivity.class);
        intent.putExtra("title_res_id", R.string.who_are_you_booking_for);
        startActivity(intent);
    }

    /**
     * Needs the staff LiveData to hold a value when tapped; it passes the staff id, the site id as
     * a string and the "enrollment-details" region to the global staff-detail action.
     */
    private void openStaffDetails(View view) {
        NavController navController = androidx.navigation.Navigation.findNavController(binding.staffContainer);
        navController.navigate(NavGraphDirections.Companion.actionGlobalStaffDetail(
                viewModel.getValue().getStaff().getValue().getId(),
                String.valueOf(CredentialsManager.getInstance(binding.staffContainer.getContext()).getSiteId()),
                "enrollment-details"
        ));
    }

    /**
     * Receives the action dialog's result under PROFILE_DIALOG_RESULT; only the positive action
     * opens profile editing, and every other action is ignored.
     */
    private void onProfileDialogResult(String requestKey, Bundle bundle) {
        int action = bundle.getInt(NavDialogs.RESULT_ACTION);
        switch (action) {
            case NavDialogs.RESULT_POSITIVE: {
                FragmentActivity context = getActivity();
                if (context != null) {
                    Intent intent = new Intent(context, EditProfileActivity.class);
                    editProfileLauncher.launch(intent);
                }
                break;
            }
        }
    }

    /**
     * Receives the billing dialog's result; only the positive action opens card entry, whose
     * RESULT_OK later sets checkoutPending.
     */
    private void onBillingDialogResult(String requestKey, Bundle bundle) {
        int action = bundle.getInt(NavDialogs.RESULT_ACTION);
        switch (action) {
            case NavDialogs.RESULT_POSITIVE: {
                Intent intent = AddPaymentCardActivity.newIntent(requireContext(), null, true);
                addCardLauncher.launch(intent);
                break;
            }
        }
    }

    private void onBookClick(View v) {
        bookEnrollment();
    }

    private void onAddToCalendarClick(View v) {
        // Reads the enrollment currently held by the view model and passes it through the calendar
        // permission flow.
        addToCalendar(viewModel.getValue().getEnrollment().getValue());
    }

    @Override
    public void onBookingError(final Exception error) {
        trackEvent("failed", viewModel.getValue().getSignedUpCount(), error.getMessage());
        if (error instanceof VolleyError) {
            getDialogHelper().dismissProgress();
            getDialogHelper().showConnectionError();
        } else {
            getDialogHelper().dismissProgress();
            getDialogHelper().showError(error);
        }
    }

    @Override
    public void onBookingResult(final ClassSchedule schedule, final ActionState response) {

        getDialogHelper().dismissProgress();
        ProfileUser selected = userViewModel.getValue().getSelectedUser().getValue();
        IdentityUserId userId = selected == null ? null : selected.getId();
        Map<String, String> analyticsEventParams = new HashMap<>();

        // With no selected user, clientID is stored as null, which HashMap allows.
        analyticsEventParams.put("clientID", userId == null ? null : userId.getValue());
        analyticsEventParams.put("classScheduleID", String.valueOf(schedule.getId()));
        analyticsEventParams.put("API response Status", (response instanceof ActionState.Idle) ? "Booked" : "Payment Required");

        if (response instanceof ActionState.Idle) {
            trackEvent("completed", viewModel.getValue().getSignedUpCount(), null);
            String message;
            UserViewModel vm = userViewModel.getValue();
            ProfileUser account = vm.getSelectedUser().getValue();
            // instanceof never yields null, so a related (family) account gets the message naming
            // that person's first name, and every other case gets the plain message.
            Boolean isFamily = account instanceof ProfileUser.RelatedUser;
            if (isFamily != null && isFamily && account != null) {
                message = getString(R.string.enrollment_booked_success_family, schedule.getClassDescription().getName(), account.getFirstName());
            } else {
                message = getString(R.string.enrollment_booked_success, schedule.getClassDescription().getName());
            }
            String saveReminder = getString(R.string.booking_add_reminder);
            // A reminder on arriving at the studio, where the studio checks members in by location
            GymSettings gymSettings = CredentialsManager.getInstance(Application.getInstance()).getGymSettings();
            // The location option is offered only when settings exist and getDisableGpsSignIn is
            // exactly FALSE; a null setting or null settings gives a null label.
            String locationReminder = gymSettings != null && Boolean.FALSE.equals(gymSettings.getDisableGpsSignIn()) ? getString(R.string.booking_location_reminder) : null;
            SparseArray<CharSequence> options = DialogHelper.createButtonLabels(getString(R.string.close), saveReminder, locationReminder);
            // The schedule is captured so the chosen button can act on it; dismissing the dialog
            // leads to sharing.
            getDialogHelper().showOptions(message, options, (dialog, which) -> this.handleReminderChoice(schedule, dialog, which), this::onSuccessDialogDismissed);
        } else {
            String errorMessage = null;
            // Done means payment is needed. Buy services opens only when a gym is set and
            // enableBuyServicesTab is exactly TRUE; otherwise the no-payment-options error is
            // shown. errorMessage is filled in both cases, so analytics records it either way.
            if (response instanceof ActionState.Done) {
                boolean showBuyServices = false;
                if (CredentialsManager.getInstance(Application.getInstance()).getGym() != null) {
                    GymSettings settings = CredentialsManager.getInstance(Application.getInstance()).getGymSettings();
                    showBuyServices = settings != null && Boolean.TRUE.equals(settings.getEnableBuyServicesTab());
                }
                errorMessage = Application.getInstance().getString(R.string.class_error_no_payment_options);
                if (showBuyServices) {
                    Bundle args = new Bundle();
                    // The schedule and region travel to the buy-services screen; its result
                    // returns through posServicesLauncher.
                    args.putParcelable("posServicesFragment_ARG_ENROLLMENT", schedule);
                    args.putString("posServicesFragment_ARG_REGION", "enrollment-details");
                    Intent intent = NavigationActivityHelper.createBuyServicesIntent(getContext(), args);
                    posServicesLauncher.launch(intent);
                } else {
                    ApplicationException exception = new ApplicationException(errorMessage);
                    getDialogHelper().showError(exception);
                }
            } else {
                // Any state other than Idle or Done is handled as a Message. A server prefix is
                // stripped, so "Error occurred: Class full" becomes "Class full", which is both
                // shown inside class_signup_error_message and logged.
                String message = ((ActionState.Message)response).getMessage();
                if (message != null) {
                    message = message.replace("Error occurred: ", "");
                }
                errorMessage = message;
                ApplicationException exception = new ApplicationException(getString(R.string.class_signup_error_message,message));
                getDialogHelper().showError(exception);
            }

            analyticsEventParams.put("ErrorMessage", errorMessage);
            trackEvent("failed", viewModel.getValue().getSignedUpCount(), errorMessage);
        }

        Analytics.getInstance().logEvent("AddClientsToEnrollments", analyticsEventParams);
    }

    @Override
    public void onMissingRequiredFields(final RequiredInfo settings) {
        trackEvent("failed", viewModel.getValue().getSignedUpCount(), "Missing required fields");
        getDialogHelper().dismissProgress();
        final boolean missingName = settings.getMissingFields().isEmpty();
        if (missingName) {
            NavDialogs.showActionDialog(this,
                    getString(R.string.profile_missing_required_fields_title),
                    getString(R.string.profile_missing_required_fields),
                    getString(R.string.profile_missing_required_fields_button),
                    getString(R.string.not_now), "book.info.dialog.update.profile");

        } else {
            NavDialogs.showCompleteProfile(this,
                    settings.getMissingFields(),
                    settings.getRequiredFields(),
                    CallToCompleteProfileFragment.Action.BOOK);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerDialogResultListeners();

        ClassSchedule classSchedule = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            ScheduleEnrollmentDetailFragmentArgs args = ScheduleEnrollmentDetailFragmentArgs.fromBundle(arguments);
            classSchedule = args.getEnrollment();
            checkoutPending = args.getCheckoutPending();
        }

        // Saved state overrides the arguments because onSaveInstanceState stores the view model's
        // latest enrollment under SAVED_ENROLLMENT.
        if (savedInstanceState != null) {
            classSchedule = savedInstanceState.getParcelable(SAVED_ENROLLMENT);
        }

        if (classSchedule != null) {
            viewModel.getValue().setEnrollment(classSchedule);
        } else {
            // With no schedule from either source, a generic error toast is shown and the screen
            // is popped.
            Toast.makeText(getContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();

            NavController controller = FragmentKt.findNavController(this);
            if (!(controller instanceof NavHostController)) {
                controller.popBackStack();
            } else {
                controller.popBackStack();
            }
        }

        this.session = getFMAApplication().getCredentialsManager();

        // An existing presenter is reused instead of being rebuilt.
        if (presenter == null) {
            presenter = new EnrollmentBookingPresenter(this, session, this, viewModel.getValue());
        }

        // The screen-view event carries the signed-up count under the shared analytics key.
        Map<AnalyticsKeys, Object> params = new HashMap<>();
        params.put(AnalyticsConstants.PropertyKeys.INSTANCE.getSignedUpCount(), viewModel.getValue().getSignedUpCount());

        AnalyticsEventsKt.trackScreenViewEvent(
            "Enrollment Details",
                "enrollment-booking","schedule","enrollment-details",params);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        binding = ScheduleEnrollmentDetailBinding.inflate(inflater, container, false);
        Toolbar toolbar = binding.toolbarLayout.toolbar;
        ToolbarKt.setupWithNavController(toolbar, FragmentKt.findNavController(this), getActivity());
        toolbar.inflateMenu(R.menu.menu_enrollment_detail);
        toolbar.setOnMenuItemClickListener(this);

        return binding.getRoot();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            shareClass();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        getDialogHelper().dismissProgress();
        presenter.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 273:
                if (permissionGranted) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        checkCalendarPermissionAndAdd((ClassSchedule) bundle.getParcelable("CalendarHelper.SAVED_PERMISSION_OBJECT"));
                    }
                }
                break;
            case 171:
               if (permissionGranted) {
                   registerGeofence();
               }
               super.onRequestPermissionsResult(requestCode, permissions, grantResults);
               break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.session = getFMAApplication().getCredentialsManager();

        presenter.start();
        presenter.setListener(this);
        updateUi();

        if (presenter.isBooking()) {
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        } else if(checkoutPending) {
            checkoutPending = false;
            bookEnrollment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(SAVED_ENROLLMENT, viewModel.getValue().getEnrollment().getValue());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setUserViewModel(userViewModel.getValue());
        userViewModel.getValue().getShowUserSelection().observe(getViewLifecycleOwner(), (show) -> showUserSelection(view, show));
        binding.setViewModel(viewModel.getValue());

        binding.staffContainer.setOnClickListener(this::openStaffDetails);
    }

    /**
     * Both keys must match those passed to NavDialogs.showActionDialog in onMissingRequiredFields
     * and onMissingBillingInfo.
     */
    private void registerDialogResultListeners() {
        getChildFragmentManager().setFragmentResultListener(PROFILE_DIALOG_RESULT, this, this::onProfileDialogResult);
        getChildFragmentManager().setFragmentResultListener(BILLING_DIALOG_RESULT, this, this::onBillingDialogResult);
    }

    @Override
    public void onMissingBillingInfo() {
        trackEvent("failed", viewModel.getValue().getSignedUpCount(), "Missing billing info");
        getDialogHelper().dismissProgress();
        NavDialogs.showActionDialog(this,
                getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now), "book.info.dialog.update.billing.info");
    }

    private void shareClass() {
        // Builds the share intent from the enrollment currently held by the view model.
        Context context = requireContext();
        ClassSchedule classSchedule = viewModel.getValue().getEnrollment().getValue();
        startActivity(ShareIntentsKt.buildClassScheduleShareIntent(context, classSchedule));
    }



    private void launchLogin() {
        // Opens authentication in LOGIN mode; the result goes to onLoginResult.
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        intent.putExtras(new AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle());
        loginLauncher.launch(intent);
    }

    private void updateActionButton() {
        // Expects a loaded enrollment, which updateUi checks. The button is enabled only while the
        // enrollment is available. If workshop sign-up is exactly true, the button books;
        // otherwise, unless add-to-calendar is disabled, it adds to the calendar; if
        // add-to-calendar is disabled, the button is hidden. For example, null settings give the
        // add-to-calendar button.
        GymSettings gymSettings = CredentialsManager.getInstance(getActivity()).getGymSettings();
        boolean allowWorkshopSignup = gymSettings != null && gymSettings.getAllowWorkshopsSignUp() != null && gymSettings.getAllowWorkshopsSignUp();
        boolean disableAddToCalendar = gymSettings != null && gymSettings.getDisableAddToCalendar() != null && gymSettings.getDisableAddToCalendar();

        binding.actionButton.setEnabled(viewModel.getValue().getEnrollment().getValue().isAvailable());
        binding.actionButton.setVisibility(View.VISIBLE);
        if (allowWorkshopSignup) {
            binding.actionButton.setText(R.string.action_book);
            binding.actionButton.setOnClickListener(this::onBookClick);
        } else if (!disableAddToCalendar) {
            binding.actionButton.setText(R.string.class_add_to_calendar);
            binding.actionButton.setOnClickListener(this::onAddToCalendarClick);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    private void updateUi() {
        // The staff image loads with the staff member's initials; view-more and the action button
        // are set up only once an enrollment exists.
        if (viewModel.getValue().getStaff().getValue() != null) {
            ImageLoader.with(binding.staffImage.getContext())
                    .load(viewModel.getValue().getStaff().getValue().getImageUrl())
                    .withInitials(binding.staffImage.getContext(), viewModel.getValue().getStaff().getValue().getName())
                    .apply(ImageRequestOptions.defaultOptions())
                    .into(binding.staffImage);
        }

        if (viewModel.getValue().getEnrollment().getValue() != null) {
            ViewMoreTextViewBindingKt.setupViewMore(binding.descriptionText, getViewLifecycleOwner());
            ViewMoreTextViewBindingKt.setupViewMore(binding.detailsText, getViewLifecycleOwner());
            updateActionButton();
        }
    }

    private void registerGeofence() {
        // Sends an explicit broadcast to GeofenceRegistrationReceiver with the register action,
        // and only while attached to an activity.
        Intent intent = new Intent(getContext(), GeofenceRegistrationReceiver.class);
        intent.setAction("com.weldaza.gethotyoga.GEOFENCE_REGISTER");
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    protected void bookEnrollment() {
        // Checks login through Koin's AuthTokenManager. When logged in, it logs "started", shows
        // progress and asks the presenter to book; the presenter then answers through one of the
        // listener methods, each of which dismisses the progress dialog.
        if (!KoinJavaComponent.<app.remote.AuthTokenManager>get(app.remote.AuthTokenManager.class).isLoggedIn()) {
            launchLogin();
        } else {
            trackEvent("started", viewModel.getValue().getSignedUpCount(), null);
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
            presenter.book(viewModel.getValue().getEnrollment().getValue());
        }
    }

    protected void addToCalendar(ClassSchedule schedule) {
        // Entry point for both the calendar button and the success-dialog choice.
        checkCalendarPermissionAndAdd(schedule);
    }

    public void trackEvent(String status, @Nullable Integer numberSignedUp, @Nullable String errorMessage) {
        // Null arguments are left out of the map; this class passes the statuses "started",
        // "completed" and "failed".
        Map<AnalyticsKeys, Object> params = new HashMap<>();
        if (errorMessage != null) params.put(AnalyticsKeys.ErrorMessage.INSTANCE, errorMessage);
        if (numberSignedUp != null) params.put(AnalyticsConstants.PropertyKeys.INSTANCE.getSignedUpCount(), numberSignedUp);

        AnalyticsEventsKt.trackFeatureActionWithScreen(
                "Book Enrollment",
                "enrollment-booking","schedule","enrollment-details",
                "book", status, params);
    }

    /**
     * Bundle key used by onSaveInstanceState and onCreate for the enrollment.
     */
    private static final String SAVED_ENROLLMENT = "ScheduleEnrollmentDetail.SAVED_ENROLLMENT";

    /**
     * Fragment-result keys; they equal the literals given to NavDialogs, so they must stay in sync
     * with them.
     */
    private static final String PROFILE_DIALOG_RESULT = "book.info.dialog.update.profile";
    private static final String BILLING_DIALOG_RESULT = "book.info.dialog.update.billing.info";

    /**
     * Tag of the purchase success dialog shown in the child fragment manager.
     */
    public static final String CHECKOUT_SUCCESS_TAG = "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG";
}
