/*
 * Shows the pricing options a member can buy and opens the next screen for the one they pick. Once
 * the studio's gym settings load, the list adapter is built and the catalog is fetched: for a
 * class when class data is in the arguments, else for a service category. The rows built from the
 * response fill the list, or the message view says why there are none. Taps go to the services
 * view model, and this fragment observes its selected state to open a profile prompt, the checkout
 * or the contract details. Checkout and contract screens go through one launcher, so a completed
 * checkout also closes this screen.
 */
package com.weldaza.fma.feature.buy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.CartApi
import com.android.volley.VolleyError
import com.google.android.material.appbar.MaterialToolbar
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.feature.common.navigation.setSafeNavigationOnClickListener
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.NavDialogs
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.fma.views.ContractDetailsActivity
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import selection.SelectedItemState

/**
 * The pricing options of a service category (`posServicesFragment_ARG_CATEGORY`, from the Buy tab through
 * [BuyServicesActivity]) or of a class (`classData`, the buy route from class details): loaded from the sales API's
 * catalog as PosCheckoutPresenter asks for them (category 42096 lists the contract packages; other packages are left
 * out), ordered by [POSViewModel] without the video-on-demand and livestream options, which cannot be bought in the
 * app. A chosen option goes through [PosServicesViewModel]: the profile prompt when the studio needs more of the
 * member, else the checkout; a completed checkout (result 555) goes back with its result.
 */
class PosServicesFragment : Fragment(R.layout.fragment_pos_services) {
    private val posViewModel: POSViewModel by viewModel()
    private val posServicesViewModel: PosServicesViewModel by viewModel()
    private val getCurrentUserId: GetCurrentUserId by inject()
    private val getSelectedLocation: GetSelectedLocation by inject()

    /**
     * These are read from the arguments on each access, and a missing value or one of another type
     * gives null.
     */
    private val category: ServiceCategory? get() = arguments?.getSerializable(ARG_CATEGORY) as? ServiceCategory
    private val classData: ClassTypeObject? get() = arguments?.getSerializable(ARG_CLASS_DATA) as? ClassTypeObject
    private val enrollment: ClassSchedule? get() = arguments?.getSerializable(ARG_ENROLLMENT) as? ClassSchedule
    private val region: String? get() = arguments?.getString(ARG_REGION)

    /**
     * Set once the gym settings load and cleared in onDestroyView, so a catalog answer that
     * arrives after the view is gone finds null and is dropped.
     */
    private var adapter: PosServicesAdapter? = null
    private var message: TextView? = null

    /**
     * Registered as a field so it exists before the fragment starts, as the activity result API
     * requires; any result code other than 555 is ignored.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // 555 is returned when the checkout completed
        if (result.resultCode == 555) {
            val host = activity
            // Inside its own activity, the result and its data go to whoever started
            // BuyServicesActivity; inside a navigation graph, the fragment just goes back one
            // step.
            if (host is BuyServicesActivity) {
                host.setResult(555, result.data)
                host.finish()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.requireViewById<MaterialToolbar>(R.id.appToolbar)
        // The class route has no category, so the title falls back to the generic pricing-options
        // text.
        toolbar.title = category?.name ?: getString(R.string.profile_myaccount_pricing_options)
        toolbar.setSafeNavigationOnClickListener {
            if (activity is BuyServicesActivity) requireActivity().finish() else findNavController().navigateUp()
        }
        message = view.findViewById(R.id.services_message)
        val list = view.requireViewById<RecyclerView>(R.id.services_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        // Observed with the view's lifecycle, so selections stop arriving once the view is
        // destroyed.
        posServicesViewModel.selectedItem.observe(viewLifecycleOwner, ::onItemSelected)
        // The adapter needs the gym settings, so it is built in this callback, and the catalog is
        // fetched only afterwards so onCatalogLoaded has an adapter to fill.
        posViewModel.loadGymSettings {
            adapter = PosServicesAdapter(posViewModel.gymSettings) { posServicesViewModel.selectItem(it) }.also { list.adapter = it }
            loadCatalog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        message = null
    }

    private fun loadCatalog() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A lookup that throws is treated like having no selected location: both show the
            // load-failure message and stop.
            val location = try {
                getSelectedLocation.asSuspending()
            } catch (e: Exception) {
                null
            } ?: return@launch showMessage(getString(R.string.sorry_pricing_didnt_load))
            val clientId = getCurrentUserId.userId
            val siteId = location.siteId.toInt()
            val classType = classData
            // Class data takes priority over a category: the class's catalog needs two calls,
            // first a feed reference for the class id and then that feed, and an error in either
            // goes to onCatalogError.
            if (classType != null) {
                CartApi.getCatalogFeedReference(siteId, clientId, classType.id, null, CServiceCategoryType.Class, { reference ->
                    CartApi.getCatalogFeed(siteId, clientId, reference.catalogFeedId, 0, 50, ::onCatalogLoaded, ::onCatalogError)
                }, ::onCatalogError)
            } else {
                CartApi.getCatalogItems(siteId, clientId, filtersFor(category, location), null, 0, 50, ::onCatalogLoaded, ::onCatalogError)
            }
        }
    }

    /** The catalog filter of PosCheckoutPresenter.loadCatalogFeed: the category (42096: contract packages) at the studio. */
    private fun filtersFor(category: ServiceCategory?, location: WapLocationEntity): ODataFilters {
        val filters = ODataFilters()
        // Example: id 42096 with locationId 7 gives the Package-and-HasContract group plus
        // UsedAtLocationId = 7; id 12 with locationId 0 gives only ServiceCategoryId = 12.
        val id = category?.id
        // This category lists only packages that have a contract
        if (id != null && id == 42096) {
            filters.addOrSet(
                FilterGrouping(ODataFilters.Operator.AND)
                    .add(FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package"))
                    .add(FilterPair("HasContract", ODataFilters.FilterType.EQ, true))
            )
        } else {
            filters.addOrSet(FilterPair("ServiceCategoryId", ODataFilters.FilterType.EQ, id))
        }
        // A location id of 0 adds no location filter, so the request is not narrowed to a
        // location.
        location.locationId.takeIf { it != 0L }?.let {
            filters.addOrSet(FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, it))
        }
        return filters
    }

    private fun onCatalogLoaded(response: CatalogFeedResponse) {
        // This is null once the view is destroyed, and the response is then dropped.
        val adapter = adapter ?: return
        // As PosCheckoutPresenter.populateCatalogItems: packages are listed only when they are contracts
        val items = response.items.filterNot { it.`package` != null && !it.`package`.isContract }
        try {
            // buildPresentationItems may throw VODBlocked or LivestreamBlocked instead of
            // returning rows; each gets its own message, and the list keeps the rows it had.
            val rows = posViewModel.buildPresentationItems(items)
            adapter.setRows(rows)
            if (rows.isEmpty()) showMessage(getString(R.string.pricing_isnt_available)) else message?.visibility = View.GONE
        } catch (e: POSViewModel.VODBlocked) {
            showMessage(getString(R.string.buy_services_vod_blocked))
        } catch (e: POSViewModel.LivestreamBlocked) {
            showMessage(getString(R.string.buy_services_livestream_blocked))
        }
    }

    private fun onCatalogError(error: VolleyError) {
        logging.Timber.tag(TAG).e(error, "Catalog did not load")
        // The error is always logged, but the message needs getString, which needs the fragment
        // attached, so a late error only logs.
        if (!isAdded) return
        showMessage(getString(R.string.sorry_pricing_didnt_load))
    }

    /**
     * Calls after onDestroyView do nothing, because message is null then.
     */
    private fun showMessage(text: String) {
        message?.text = text
        message?.visibility = View.VISIBLE
    }

    private fun onItemSelected(state: SelectedItemState?) {
        // With no context the fragment is detached, and the selection is dropped.
        val context = context ?: return
        // All three missing-profile states open the same dialog keyed by REQUEST_UPDATE_PROFILE;
        // only NeedsClientInfo tells the member to contact the studio instead of filling in
        // fields, and a null or other state does nothing.
        when (state) {
            is SelectedItemState.RequiresInfo,
            is SelectedItemState.NeedsClientInfo,
            is SelectedItemState.NeedsSubscriberUpdate -> NavDialogs.showActionDialog(
                this,
                getString(R.string.profile_missing_required_fields_title),
                getString(if (state is SelectedItemState.NeedsClientInfo) R.string.profile_contact_studio else R.string.profile_missing_required_fields),
                getString(R.string.profile_missing_required_fields_button),
                getString(R.string.not_now),
                REQUEST_UPDATE_PROFILE,
            )
            is SelectedItemState.Catalog -> checkoutLauncher.launch(
                POSCheckoutActivity.createItemIntent(context, state.catalogItem, classData, null, enrollment, region)
            )
            is SelectedItemState.Package -> checkoutLauncher.launch(
                POSCheckoutActivity.createPackageIntent(context, state.catalogPackage, classData, null, enrollment, region)
            )
            is SelectedItemState.Contract -> checkoutLauncher.launch(ContractDetailsActivity.createIntent(context, state.catalogPackage, region))
            else -> Unit
        }
    }

    companion object {
        private const val TAG = "PosServicesFragment"
        const val ARG_CATEGORY = "posServicesFragment_ARG_CATEGORY"
        const val ARG_REGION = "posServicesFragment_ARG_REGION"
        const val ARG_ENROLLMENT = "posServicesFragment_ARG_ENROLLMENT"
        const val ARG_CLASS_DATA = "classData"
        private const val REQUEST_UPDATE_PROFILE = "book.info.dialog.update.profile"

        /**
         * The extras become the arguments unchanged, so callers must put their values under the
         * ARG_ keys above.
         */
        fun newInstance(extras: Bundle?): PosServicesFragment = PosServicesFragment().apply { arguments = extras }
    }
}
