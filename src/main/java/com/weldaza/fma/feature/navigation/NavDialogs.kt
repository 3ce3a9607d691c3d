package com.weldaza.fma.feature.navigation

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment

/** Dialogs the app's screens open over themselves. */
object NavDialogs {
    /** Asks the member to complete the [missingFields] of their profile before [action]. */
    @JvmStatic
    fun showCompleteProfile(
        fragment: Fragment,
        missingFields: List<String>,
        requiredFields: SubscriberProfileRequiredFieldsEntity?,
        action: CallToCompleteProfileFragment.Action,
    ) {
        CallToCompleteProfileFragment.newInstance(missingFields, action)
            .show(fragment.parentFragmentManager, CallToCompleteProfileFragment.TAG)
    }
}
