/*
 * A zero-argument factory that builds a new AutoCompleteAdapter of ReferralOption on each call,
 * with a zero threshold. It leaves out the auto-fix argument, and it reads the fragment's
 * layoutInflater at invocation time.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.functional.AutoCompleteAdapter

class EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure2(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<ReferralOption>,
) : () -> AutoCompleteAdapter<ReferralOption> {
    // No similarity matcher, so the items are not filtered
    override fun invoke(): AutoCompleteAdapter<ReferralOption> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        null,
        0.0
    )
}
