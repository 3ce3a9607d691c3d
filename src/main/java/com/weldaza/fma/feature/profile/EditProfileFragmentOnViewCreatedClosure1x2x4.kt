/*
 * Hides the loading overlay in the given ConstraintSet for the loaded form, without looking at any
 * state.
 */
package com.weldaza.fma.feature.profile

import androidx.constraintlayout.widget.ConstraintSet
import app.databinding.EditProfileBinding
import com.weldaza.fma.feature.common.view.setViewVisible

/** The loaded form: the loading overlay goes. */
internal class EditProfileFragmentOnViewCreatedClosure1x2x4(private val binding: EditProfileBinding) : Function1<ConstraintSet, Unit> {
    override fun invoke(constraints: ConstraintSet) {
        constraints.setViewVisible(binding.loadingOverlay.root, false)
    }
}
