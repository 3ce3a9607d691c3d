package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldaza.gethotyoga.R

/**
 * The Profile tab: hosts the member's profile pages, starting with the schedule ([ProfileScheduleFragment], given
 * the deep link that opened the app, whose `objectId` names a visit to rate).
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.profile_page) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.profile_page, ProfileScheduleFragment.create(activity?.intent?.data))
                .commit()
        }
    }
}
