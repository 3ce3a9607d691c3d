package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.weldaza.gethotyoga.R

/**
 * The Profile tab: hosts the member's profile pages, chosen with the buttons on top: the schedule
 * ([ProfileScheduleFragment], given the deep link that opened the app, whose `objectId` names a visit to rate), the
 * passes ([ProfilePassesFragment]) and the wallet ([ProfileWalletFragment]).
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.profile_page) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.profile_page, ProfileScheduleFragment.create(activity?.intent?.data))
                .commit()
        }
        view.requireViewById<View>(R.id.profile_tab_schedule_button).setOnClickListener {
            showPage(R.string.profile_tab_schedule, ProfileScheduleFragment.create(null))
        }
        view.requireViewById<View>(R.id.profile_tab_passes_button).setOnClickListener {
            showPage(R.string.profile_tab_passes, ProfilePassesFragment())
        }
        view.requireViewById<View>(R.id.profile_tab_wallet_button).setOnClickListener {
            showPage(R.string.profile_tab_wallet, ProfileWalletFragment())
        }
    }

    private fun showPage(@StringRes title: Int, page: Fragment) {
        view?.findViewById<TextView>(R.id.profile_page_title)?.setText(title)
        childFragmentManager.beginTransaction().replace(R.id.profile_page, page).commit()
    }
}
