/*
 * Shows the More tab's list. MoreViewModel's NavItems are mapped to MoreItems and handed to
 * MoreAdapter. A tap on a row comes back through onItemClicked, which navigates, signs out through
 * the view model, or switches the bottom navigation to another tab. The adapter and the click
 * lambda live as long as the fragment, while the binding and the observer follow the view.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MoreListBinding
import app.more.MoreItem
import app.navigation.toMenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The More tab: the member's header, sign in / create account / sign out, and the menu rows. */
class MoreFragment : Fragment(R.layout.more_list) {
    private val viewModel: MoreViewModel by viewModel()
    /**
     * Created with the fragment, not the view, so it outlives a view recreation and is bound again
     * in onViewCreated.
     */
    private val adapter = MoreAdapter()
    private val onItemClick: (MoreItem) -> Unit = { item -> onItemClicked(item) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MoreListBinding.bind(view)
        binding.appToolbar.appToolbar.title = getString(R.string.navigation_tab_more)
        // Clearing the icon leaves the toolbar with no navigation button on this tab.
        binding.appToolbar.appToolbar.navigationIcon = null
        binding.moreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.moreRecyclerView.adapter = adapter
        // The adapter holds its listener weakly: the fragment keeps it.
        adapter.setListener(onItemClick)
        // Each new list replaces all of the adapter's rows. Observing with viewLifecycleOwner
        // stops the updates once the view is destroyed.
        viewModel.navItems.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items.map { it.toMenuItem(requireContext()) })
        }
    }

    /**
     * Object items match by equality and the others by type. Any item not listed falls to else and
     * does nothing. A tab switch also does nothing when the activity has no bottom_navigation
     * view.
     */
    private fun onItemClicked(item: MoreItem) {
        when (item) {
            // This item and CreateAccountItem both open AuthenticationActivity and differ only in
            // StartMode.
            MoreItem.SignedInItem -> findNavController().navigate(MoreFragmentDirections.toAuthenticationActivity(StartMode.LOGIN))
            MoreItem.CreateAccountItem ->
                findNavController().navigate(MoreFragmentDirections.toAuthenticationActivity(StartMode.CREATE_ACCOUNT))
            // Sign-out keeps this screen. The rows change only when the view model's login-status
            // flow emits again.
            MoreItem.SignedOutItem -> viewModel.signOut()
            is MoreItem.RecentNotificationsItem -> findNavController().navigate(MoreFragmentDirections.toNotificationFragment())
            is MoreItem.SettingsItem -> findNavController().navigate(MoreFragmentDirections.toSettingsFragment())
            is MoreItem.UserBarcodeItem -> findNavController().navigate(MoreFragmentDirections.toProfileMemberCardFragment())
            is MoreItem.ContactUsItem -> findNavController().navigate(MoreFragmentDirections.toContactFragment())
            is MoreItem.PerkvilleItem -> findNavController().navigate(MoreFragmentDirections.toPerkvilleMainFragment())
            is MoreItem.ReviewsItem -> findNavController().navigate(MoreFragmentDirections.toReviewsFragment())
            is MoreItem.BuyItem, is MoreItem.MembershipItem -> findNavController().navigate(MoreFragmentDirections.toBuyActivity())
            is MoreItem.WorkoutsItem -> findNavController().navigate(R.id.action_moreFragment_to_videoCategoriesFragment)
            // The studio's promotions are shown on the Home tab (what's hot).
            is MoreItem.PromotionsItem ->
                requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.home_nav
            // Appointments, waitlists and spot reservations are kept on the Book tab.
            is MoreItem.AppointmentsItem, is MoreItem.WaitlistItem, is MoreItem.SpotReservationItem ->
                requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId = R.id.book_nav
            else -> Unit
        }
    }
}
