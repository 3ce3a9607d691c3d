/*
 * Used as an animated constraint update for the edit-profile screen, this marks the loading
 * overlay's root view as visible in the given ConstraintSet.
 */
package com.weldaza.fma.feature.profile

import androidx.constraintlayout.widget.ConstraintSet
import com.weldaza.fma.feature.common.view.setViewVisible
import app.databinding.EditProfileBinding

internal class EditProfileFragmentOnViewCreatedClosure1x3x1x1(private val binding: EditProfileBinding) :
    Function1<ConstraintSet, Unit> {

    override fun invoke(constraints: ConstraintSet) = constraints.run {
        constraints.setViewVisible(
            binding.loadingOverlay.root,
            true
        )
    }
}
