/*
 * Sets the loading overlay's visibility in a ConstraintSet from the editor state: shown while
 * Loading or Submitting, hidden for every other state.
 */
package com.weldaza.fma.feature.profile

import androidx.constraintlayout.widget.ConstraintSet
import app.databinding.EditProfileBinding
import com.weldaza.fma.feature.common.view.setViewVisible
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState

/** The loading overlay shows while the profile loads or saves. */
internal class EditProfileFragmentOnViewCreatedClosure1x2x1(
    private val binding: EditProfileBinding,
    private val state: ProfileEditorState,
) : Function1<ConstraintSet, Unit> {
    override fun invoke(constraints: ConstraintSet) {
        // Both Loading and Submitting count, so the overlay covers the initial load and each save
        // alike.
        constraints.setViewVisible(
            binding.loadingOverlay.root,
            state is ProfileEditorState.Loading || state is ProfileEditorState.Submitting
        )
    }
}
