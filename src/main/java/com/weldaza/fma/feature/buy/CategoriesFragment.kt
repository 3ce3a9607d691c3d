/*
 * Shows the buy screen's list of service categories and switches between that list, an empty or
 * error panel, and a logged-out sign-up prompt. onViewCreated wires BuyViewModel's services,
 * loading and error LiveData and UserViewModel's logged-in state to the view, and updateUserState
 * loads categories when the list is still empty. Tapping a category starts BuyServicesActivity
 * through an activity-result launcher, whose result may close a checkout timing metric and show a
 * success dialog. The binding exists only between the end of onViewCreated and onDestroyView, so
 * every helper reads it null-safely and does nothing outside that window.
 */
package com.weldaza.fma.feature.buy

import app.analytics.AnalyticsConstants
import app.analytics.trackScreenViewDefaults
import app.analytics.trackTimedMetric
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.domain.GymSetting
import com.weldaza.fma.core.feature.analytics.metrics.AdditionalValuesKeys
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.composables.ErrorViewType
import com.weldaza.fma.feature.common.navigation.setupBuyToolbar
import com.weldaza.fma.feature.common.navigation.setupCategoryToolbar
import com.weldaza.fma.feature.common.view.setSafeOnClickListener
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.util.DialogUtils
import com.weldaza.gethotyoga.R
import app.databinding.CategoryListBinding
import locationpicker.LocationPickerEvent
import app.service.mapping.toServiceCategory
import app.metrics.MetricsCache
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSession

class CategoriesFragment : Fragment(R.layout.fragment_categories), Toolbar.OnMenuItemClickListener {

    /**
     * Assigned as the last step of onViewCreated and cleared in onDestroyView; helpers that go
     * through binding?. or return on null simply skip their work when no view exists.
     */
    private var binding: CategoryListBinding? = null

    /**
     * Built in onViewCreated with the view lifecycle owner and shown as a dropdown under the
     * toolbar whenever UserViewModel asks for user selection.
     */
    private var userSelectionPopup: UserSelectionPopupWindow? = null

    private val navArgs: CategoriesFragmentArgs by navArgs()

    /**
     * Scoped to this fragment by Koin's viewModel(), while the user and location picker view
     * models use sharedViewModel() and are shared with the host activity.
     */
    val buyViewModel: BuyViewModel by viewModel()

    private val userViewModel: UserViewModel by sharedViewModel()

    private val locationQuickPickerViewModel: LocationQuickPickerViewModel by sharedViewModel()

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the callback settles the timing metric first, then shows the
     * dialog.
     */
    private val buyServicesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled() && MetricsCache.hasMetric(
                MetricsName.CHECKOUT_STANDARD
            )
        ) {

            // 555 is returned when the checkout completed
            if (result.resultCode == 555) {
                // Stops the running metric at the current time; a null return means nothing is
                // tracked.
                val metricValue = MetricsCache.stopMetric(
                    System.currentTimeMillis(),
                    MetricsName.CHECKOUT_STANDARD
                )

                metricValue?.let {
                    // The success flag is attached before the metric is sent, so the tracked value
                    // carries it.
                    metricValue.putAdditionalData(AdditionalValuesKeys.IS_SUCCESS.key, true)
                    trackTimedMetric(MetricsName.CHECKOUT_STANDARD, metricValue)
                }

            } else {
                // Any other result code, such as RESULT_CANCELED, discards the running metric
                // instead of reporting it.
                MetricsCache.cancelMetric(MetricsName.CHECKOUT_STANDARD)
            }

        }

        // Independent of the flag: every 555 result shows the dialog, and missing extras simply
        // pass null product and first names.
        if (result.resultCode == 555) {
            DialogUtils.createSuccessDialog(
                requireContext(),
                childFragmentManager, "success dialog tag",
                null,
                productName = result.data?.getStringExtra("ShoppingCart.ARG_PRODUCT_NAME"),
                firstName = result.data?.getStringExtra("ShoppingCart.ARG_USER_FIRST_NAME"),
            ).show(childFragmentManager, "success dialog tag")
        }
    }

    /**
     * Replaces the Compose content of the empty panel with an error message.
     */
    private fun bindErrorMessage(errorMessageText: String) {
        binding?.emptyLayout?.setContent {
            BmaTheme {
                ErrorMessageContent(
                    errorMessageText = errorMessageText,
                    lifecycleOwner = this,
                )
            }
        }
    }

    /**
     * Used as the click callback of CategoryAdapter; converts the setting into a service category
     * with the given autopay label and tags the region as the buy screen. Nothing is launched when
     * the fragment is detached and context is null.
     */
    private fun launchBuyServices(service: GymSetting, autopayLabel: AutopaysLabel) {
        val ctx = context
        if (ctx != null) {
            val intent = Intent(ctx, BuyServicesActivity::class.java).apply {
                putExtra(
                    "posServicesFragment_ARG_CATEGORY", service.toServiceCategory(ctx, autopayLabel)
                )
                putExtra(
                    "posServicesFragment_ARG_REGION",
                    AnalyticsConstants.ScreenIds.buy
                )
            }
            buyServicesLauncher.launch(intent)
        }
    }

    private fun refreshCategories() {
        // Called from pull-to-refresh and from every family account state emission.
        buyViewModel.refresh(true)
    }

    /**
     * Shows either the list or the empty panel. A NoNetworkException gives the network message, a
     * ServerException or any other throwable gives the pricing-didn't-load message, and no error
     * gives the informational empty message. For example, an empty services list leads to
     * updateEmptyState(true) and then bindEmptyMessage. When isEmpty is false the panel is hidden
     * but its content is left unchanged.
     */
    private fun updateEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        val b = binding ?: return
        b.categoryList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        b.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            when (error) {
                is NoNetworkException ->
                    bindErrorMessage(
                        b.emptyLayout.context.getString(R.string.generic_error_message_network_unavailable)
                    )

                is ServerException ->
                    bindErrorMessage(b.emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))

                // Reached only when no error is passed, which is the services observer's call.
                null -> bindEmptyMessage()

                else -> bindErrorMessage(
                    b.emptyLayout.context.getString(R.string.sorry_pricing_didnt_load)
                )
            }
        }
    }

    /**
     * Keeps exactly one of the logged-out and logged-in layouts visible.
     */
    private fun bindLoggedInState(isLoggedIn: Boolean) = binding?.let { b ->
        b.loggedOutState.loggedOutState.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        b.loggedInState.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    }

    private fun updateUserState(isLoggedIn: Boolean) = binding?.let { b ->
        if (isLoggedIn) {
            bindLoggedInState(true)
            // Loads only when no adapter is attached yet or it holds zero items, so returning to a
            // filled list does not reload it. This runs from both onStart and the logged-in
            // observer.
            if (b.categoryList.adapter == null || b.categoryList.adapter?.itemCount == 0) {
                buyViewModel.loadCategories()
            }
        }
        else {
            // The logged-out prompt's header, Compose content and click listener are rebuilt on
            // each logged-out update.
            b.loggedOutState.header.setText(R.string.sign_in_to_browse_header)

            b.loggedOutState.composeView.setContent {
                BmaTheme {
                    LoggedOutContent(lifecycleOwner = this)
                }
            }
            b.loggedOutState.createAccount.setSafeOnClickListener {
                // The creating-account flag is set before navigating so it is already in place
                // when AuthenticationActivity starts in CREATE_ACCOUNT mode.
                userViewModel.setCreatingAccount(true)
                findNavController().navigate(
                    CategoriesFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                        AuthenticationActivity.StartMode.CREATE_ACCOUNT
                    )
                )
            }

            bindLoggedInState(false)
        }
    }

    private fun showError(error: Throwable) {
        // Every error is shown through the empty panel, which hides the list even if services had
        // loaded before.
        updateEmptyState(true, error)
    }

    private fun bindEmptyMessage() {
        binding?.emptyLayout?.setContent {
            BmaTheme {
                val emptyMessage = getString(R.string.pricing_isnt_available)
                EmptyErrorView(
                    viewState = EmptyErrorViewState(
                        header = emptyMessage,
                        type = ErrorViewType.InfoType
                    ),
                )
            }
        }
    }

    /**
     * Does nothing while no view exists.
     */
    fun scrollToTop() {
        binding?.categoryList?.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only the location selector is handled and consumed with true; any other item returns
        // false so the toolbar can handle it. After a pick, categories reload before reauth is
        // requested.
        when (item?.itemId) {
            R.id.locationSelector -> {
                showLocationQuickPicker(locationQuickPickerViewModel) {
                    buyViewModel.loadCategories()
                    userViewModel.onReauthRequested()
                }
                return true
            }
            else -> return false
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads the login status directly so the right state shows each time the fragment starts,
        // not only when the LiveData changes.
        updateUserState(isLoggedIn = buyViewModel.isLoggedIn())
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The source screen id is "more" when the fragment is hosted as an activity and "menu"
        // otherwise; the same flag selects the toolbar setup below.
        trackScreenViewDefaults(
            AnalyticsConstants.ScreenViews.buy,
            AnalyticsConstants.EventNames.tabNavigation,
            if (navArgs.isActivity) AnalyticsConstants.ScreenIds.more
            else AnalyticsConstants.ScreenIds.menu
        )

        val b = CategoryListBinding.bind(view)
        b.toolbar.lifecycleOwner = viewLifecycleOwner
        b.toolbar.setViewModel(userViewModel)

        val toolbar = b.toolbar.toolbar

        if (navArgs.isActivity) {
            setupBuyToolbar(toolbar, findNavController(), activity)
        }
        else {
            setupCategoryToolbar(toolbar, findNavController())
        }

        toolbar.inflateMenu(R.menu.menu_pos_categories)
        toolbar.setOnMenuItemClickListener(this@CategoriesFragment)

        b.swipeContainer.setOnRefreshListener { refreshCategories() }

        buyViewModel.services().observe(viewLifecycleOwner) { services ->
            val adapter = CategoryAdapter(::launchBuyServices).also { b.categoryList.adapter = it }
            adapter.setServices(services)
            updateEmptyState(services.isEmpty())
        }

        buyViewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            b.swipeContainer.isRefreshing = isLoading
        }

        buyViewModel.error().observe(viewLifecycleOwner, ::showError)

        userViewModel.loggedInState().observe(viewLifecycleOwner, ::updateUserState)

        userViewModel.showUserSelection().observe(viewLifecycleOwner) {
            userSelectionPopup?.showAsDropDown(b.toolbar.toolbar)
            userViewModel.trackUserSelectionShown(
                AnalyticsConstants.ScreenIds.buy,
                AppSession.currentId()
            )
        }
        // Any family account state emission refreshes categories, whatever the value.
        userViewModel.familyAccountState.observe(viewLifecycleOwner) { refreshCategories() }

        userSelectionPopup = UserSelectionPopupWindow(
            requireContext(),
            layoutInflater,
            viewLifecycleOwner,
            userViewModel,
            R.string.who_are_you_buying_for,
            AnalyticsConstants.ScreenIds.buy
        )

        // SelectionChanged behaves like the menu's picker callback. An Error is logged and shown
        // in the empty panel. ReauthRequested only asks UserViewModel to reauthenticate.
        locationQuickPickerViewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is LocationPickerEvent.SelectionChanged -> {
                    buyViewModel.loadCategories()
                    userViewModel.onReauthRequested()
                }
                is LocationPickerEvent.Error -> {
                    logging.Timber.tag("CategoriesFragment")
                        .e(it.error, "Received error from LocationQuickPicker")

                    showError(it.error)
                }
                is LocationPickerEvent.ReauthRequested -> {
                    logging.Timber.i("LocationQuickPicker: ReauthRequested.")
                    userViewModel.onReauthRequested()
                }
            }
        }

        // Stored after all observers are registered. LiveData delivers to them only once the view
        // lifecycle is started, and by then the binding is already set.
        binding = b
    }

    companion object
}
