/*
 * Builds the Profile tab as a header over one page container that the tab buttons swap. On first
 * creation it puts the schedule page in the container, passing it the deep-link URI from the
 * hosting activity's intent. The header binding is kept in a field so that `showHeader` can write
 * the acting user's name and ask the header view model to refetch. `showHeader` runs from
 * `onStart` and on every family-account change. The view model's LiveData then set the class-count
 * and ranks rows through observers tied to the view lifecycle, so none outlive the view.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.databinding.ProfileHeaderBinding
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationActivity.Companion.EXTRA_DEEP_LINK
import com.weldaza.fma.feature.profile.domain.SlotAvailability
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.util.DeepLink
import com.weldaza.gethotyoga.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Profile tab: the header (the member's name, class count and ranks, [SubscriberClientProfileViewModel]) over the
 * member's profile pages, chosen with the buttons below it: the schedule ([ProfileScheduleFragment], given the deep
 * link that opened the app, whose `objectId` names a visit to rate), the passes ([ProfilePassesFragment]) and the
 * wallet ([ProfileWalletFragment]).
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    /**
     * Scoped to this fragment. The `UserViewModel` below comes from `sharedViewModel`, so it is
     * shared with the activity, and a family-account switch made elsewhere reaches this screen.
     */
    private val headerViewModel: SubscriberClientProfileViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo by inject()
    /**
     * Set in `onViewCreated`. `showHeader` reads it with safe calls, so a call without a binding
     * still refetches but writes no name.
     */
    private var header: ProfileHeaderBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when the container is empty. After a configuration change the fragment manager
        // restores the page that was showing, and replacing it would jump back to the schedule and
        // replay the deep link.
        if (childFragmentManager.findFragmentById(R.id.profile_page) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.profile_page, ProfileScheduleFragment.create(activity?.intent?.getParcelableExtra<DeepLink>(EXTRA_DEEP_LINK)?.uri))
                .commit()
        }
        // Every tab press builds a new page. The schedule gets a null link here, so only the first
        // schedule page of this view sees the launching deep link.
        view.requireViewById<View>(R.id.profile_tab_schedule_button).setOnClickListener {
            showPage(R.string.profile_tab_schedule, ProfileScheduleFragment.create(null))
        }
        view.requireViewById<View>(R.id.profile_tab_passes_button).setOnClickListener {
            showPage(R.string.profile_tab_passes, ProfilePassesFragment())
        }
        view.requireViewById<View>(R.id.profile_tab_wallet_button).setOnClickListener {
            showPage(R.string.profile_tab_wallet, ProfileWalletFragment())
        }

        // The local `header` shadows the field for the observers below, which can then use the
        // binding without null checks; `also` stores the same binding for `showHeader`.
        val header = ProfileHeaderBinding.bind(view.requireViewById(R.id.profile_header)).also { header = it }
        headerViewModel.observeProfileResult().observe(viewLifecycleOwner) { result ->
            val count = ((result as? Result2.ComposeSuccess)?.value as? SlotAvailability.Available)?.count
            header.classCountText.visibility = if (count == null) View.GONE else View.VISIBLE
            count?.let { header.classCountText.text = resources.getQuantityString(R.plurals.profile_header_class_count, it, it) }
        }
        val ranks = view.requireViewById<TextView>(R.id.ranks)
        headerViewModel.getRanks().observe(viewLifecycleOwner) { clientRanks ->
            ranks.visibility = if (clientRanks.isNullOrEmpty()) View.GONE else View.VISIBLE
            ranks.text = getString(R.string.profile_header_ranks, clientRanks.orEmpty().joinToString { it.name })
        }
        // A change of the acting family member redraws the name and reloads the count and ranks
        // for that member.
        userViewModel.familyAccountState.observe(viewLifecycleOwner) { showHeader() }
    }

    override fun onStart() {
        super.onStart()
        // Each return to the started state refreshes the header, so changes made on other screens
        // show up.
        showHeader()
    }

    /** The acting member's name, class count and ranks. */
    private fun showHeader() {
        val user = getSelectedUserIdentityInfo()
        // `listOfNotNull` drops a missing part before joining. A first name alone gives just that
        // name, with no stray space, and both null gives empty text.
        header?.userFullNameText?.text = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ").trim()
        headerViewModel.fetchData()
        headerViewModel.fetchClientRanks()
    }

    private fun showPage(@StringRes title: Int, page: Fragment) {
        // The title lookup is null-safe: with no view the title is skipped, but the page
        // transaction is still committed.
        view?.findViewById<TextView>(R.id.profile_page_title)?.setText(title)
        childFragmentManager.beginTransaction().replace(R.id.profile_page, page).commit()
    }
}
