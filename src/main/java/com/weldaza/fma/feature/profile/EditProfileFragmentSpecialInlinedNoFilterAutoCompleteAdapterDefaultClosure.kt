/*
 * A zero-argument factory that builds a new AutoCompleteAdapter of GenderOptionEntity on each
 * call, with a zero threshold. It leaves out the auto-fix argument, and it reads the fragment's
 * layoutInflater at invocation time.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.functional.AutoCompleteAdapter

class EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<GenderOptionEntity>,
) : () -> AutoCompleteAdapter<GenderOptionEntity> {
    // No similarity matcher, so the items are not filtered
    override fun invoke(): AutoCompleteAdapter<GenderOptionEntity> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        null,
        0.0
    )
}
