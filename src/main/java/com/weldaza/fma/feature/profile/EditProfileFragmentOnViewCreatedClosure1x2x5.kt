package com.weldaza.fma.feature.profile

import app.databinding.EditProfileBinding
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/** With the loaded profile: the birthday field opens the date picker on the birthday as edited. */
internal class EditProfileFragmentOnViewCreatedClosure1x2x5(
    private val binding: EditProfileBinding,
    private val owner: EditProfileFragment,
) : Function1<SubscriberClientProfileEditorState, Unit> {
    override fun invoke(profile: SubscriberClientProfileEditorState) {
        binding.birthdayText.setOnClickListener { owner.openBirthdayPicker(profile.birthDate.value) }
    }
}
