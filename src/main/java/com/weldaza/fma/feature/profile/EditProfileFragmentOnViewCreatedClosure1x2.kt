/*
 * Renders one ProfileEditorState onto the edit-profile binding, using the fragment, listeners and
 * text watchers captured at construction. Each call first applies an animated constraint update,
 * the menu item flags and the visibility of three view groups. It then branches on the state's
 * variant: it shows an error for Failed, a message for LoggedOut, and for Loaded a second
 * constraint update plus a closure handed to the view model. After that it binds the call
 * location, user info and form sections, each only when the state carries it. The first name, last
 * name and email opt-in value are written back into the view model on every render that carries
 * them.
 */
package com.weldaza.fma.feature.profile

import android.text.TextWatcher
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.weldaza.fma.feature.common.view.showEmptyError
import com.weldaza.fma.feature.common.view.showEmptyMessage
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.gethotyoga.R
import app.databinding.EditProfileBinding
import fieldbinding.bindAutoComplete
import fieldbinding.bindCheckBox
import fieldbinding.bindLiabilityWaiver
import fieldbinding.bindTextField
import logging.Timber

/**
 * The listeners and watchers are fields, so every render binds these same instances to their
 * inputs rather than creating new ones.
 */
internal class EditProfileFragmentOnViewCreatedClosure1x2(
    private val binding: EditProfileBinding,
    private val owner: EditProfileFragment,
    private val emailOptInCheckChangedListener: CompoundButton.OnCheckedChangeListener,
    private val liabilityCheckChangedListener: CompoundButton.OnCheckedChangeListener,
    private val onCellPhoneChanged: TextWatcher,
    private val onWorkPhoneChanged: TextWatcher,
    private val onHomePhoneChanged: TextWatcher,
    private val onCityChanged: TextWatcher,
    private val onAddressChanged: TextWatcher,
    private val onZipChanged: TextWatcher,
    private val onEmergencyContactEmailChanged: TextWatcher,
    private val onEmergencyContactNameChanged: TextWatcher,
    private val onEmergencyContactPhoneChanged: TextWatcher,
    private val onEmergencyContactRelationshipChanged: TextWatcher,
    private val onMiddleNameChanged: TextWatcher
) : Function1<ProfileEditorState, Unit> {

    /**
     * Fits wherever a (ProfileEditorState) -> Unit is expected, so one instance can be called
     * again for each new state.
     */
    override fun invoke(state: ProfileEditorState) {
        // This runs before the variant branch, so for Loaded this update is applied first and the
        // Loaded update follows it.
        binding.root.updateConstraintsAnimated(
            EditProfileFragmentOnViewCreatedClosure1x2x1(binding, state)
        )

        // When the fragment finds no menu item for this binding, this step is skipped.
        owner.findMenuItem(binding)?.apply {
            isVisible = state.menuItemState.isVisible
            isEnabled = state.menuItemState.isEnabled
        }

        // These flags come from the state itself, so they are set for every variant, including
        // Loading and LoggedOut.
        binding.formFieldsFlow.isVisible = state.isFormVisible
        binding.userAccountGroup.isVisible = state.isUserAccountVisible
        binding.callLocationGroup.isVisible = state.isCallLocationVisible

        // Loading, Empty, Saving and Submitting need nothing beyond the shared updates above and
        // the optional sections below.
        when (state) {
            ProfileEditorState.Loading -> Unit
            is ProfileEditorState.Empty,
            is ProfileEditorState.Saving,
            is ProfileEditorState.Submitting -> Unit
            is ProfileEditorState.Failed -> {
                // The cause is logged under the EditProfileView tag before the title and message
                // are shown, together with a closure built from the fragment.
                Timber.tag("EditProfileView").e(state.cause, "Failed to load profile")
                binding.emptyLayout.showEmptyError(
                    state.title,
                    state.message,
                    EditProfileFragmentOnViewCreatedClosure1x2x3(owner)
                )
            }

            is ProfileEditorState.Loaded -> {
                binding.root.updateConstraintsAnimated(
                    EditProfileFragmentOnViewCreatedClosure1x2x4(binding)
                )
                // withLoadedProfile receives a closure over the binding and fragment, and the view
                // model decides whether that closure runs.
                owner.viewModel.withLoadedProfile(EditProfileFragmentOnViewCreatedClosure1x2x5(binding, owner))
            }
            ProfileEditorState.LoggedOut -> {
                // Shows the logged-out header string from resources with the default profile
                // drawable.
                binding.emptyLayout.showEmptyMessage(
                    owner.getString(R.string.profile_logged_out_header),
                    "",
                    R.drawable.ic_profile_default
                )
            }
        }

        // A null call location leaves that layout untouched, though its group visibility was
        // already set above.
        state.callLocation?.let {
            owner.bindCallLocation(binding.callLocationLayout, it)
        }

        state.userInfo?.let {
            // These are set on every render that carries user info, so the view model's names
            // follow the latest state.
            owner.viewModel.setFirstName(it.firstName)
            owner.viewModel.setLastName(it.lastName)
            binding.userName.setText(it.displayName)
            binding.userName.setTextColor(it.displayNameColor)
            binding.userEmailAddress.isVisible = it.isEmailVisible
            binding.userEmailAddress.setText(it.email)
        }

        // A null form skips all field binding, so the inputs keep whatever an earlier render put
        // in them.
        state.form?.let {
            it.countryField.bindAutoComplete(binding.countryLayout, binding.countryInput, owner.countryAdapter())
            it.stateField.bindAutoComplete(binding.stateLayout, binding.stateInput, owner.stateAdapter())
            it.genderField.bindAutoComplete(binding.genderLayout, binding.genderInput, owner.genderAdapter())
            it.referredByField.bindAutoComplete(
                binding.referredByLayout,
                binding.referredByInput,
                owner.referredByAdapter()
            )
            it.emailOptInField.bindCheckBox(
                binding.emailOptInLayout,
                binding.emailOptInCheckbox,
                emailOptInCheckChangedListener
            )
            // The view model takes the checked value from the state on each render, separately
            // from the checkbox listener bound just above.
            owner.viewModel.setEmailOptIn(it.emailOptInField.isChecked)
            it.liabilityWaiverField.bindLiabilityWaiver(
                binding.liabilityWaiverLayout,
                binding.liabilityWaiverCheckbox,
                liabilityCheckChangedListener
            )
            it.cellPhoneField.bindTextField(binding.cellPhoneLayout, binding.cellPhoneInput, onCellPhoneChanged)
            it.workPhoneField.bindTextField(binding.workPhoneLayout, binding.workPhoneInput, onWorkPhoneChanged)
            it.homePhoneField.bindTextField(binding.homePhoneLayout, binding.homePhoneInput, onHomePhoneChanged)
            it.cityField.bindTextField(binding.cityLayout, binding.cityInput, onCityChanged)
            it.streetAddressField
                .bindTextField(binding.streetAddressLayout, binding.streetAddressInput, onAddressChanged)
            it.postalCodeField.bindTextField(binding.postalCodeLayout, binding.postalCodeInput, onZipChanged)
            it.emergencyContactEmailField.bindTextField(
                binding.emergencyContactEmailLayout,
                binding.emergencyContactEmailInput,
                onEmergencyContactEmailChanged
            )
            it.emergencyContactNameField.bindTextField(
                binding.emergencyContactNameLayout,
                binding.emergencyContactNameInput,
                onEmergencyContactNameChanged
            )
            it.emergencyContactPhoneField.bindTextField(
                binding.emergencyContactPhoneLayout,
                binding.emergencyContactPhoneInput,
                onEmergencyContactPhoneChanged
            )
            it.emergencyContactRelationshipField.bindTextField(
                binding.emergencyContactRelationshipLayout,
                binding.emergencyContactRelationshipInput,
                onEmergencyContactRelationshipChanged
            )
            it.middleNameField.bindTextField(
                binding.middleNameLayout,
                binding.middleNameInput,
                onMiddleNameChanged
            )
            // Birthday has no bind helper here, so its visibility, enabled flag, text and error
            // are copied one at a time. Gender's error is assigned directly after its autocomplete
            // binding.
            binding.birthdayLayout.isVisible = it.birthdayField.isVisible
            binding.birthdayLayout.isEnabled = it.birthdayField.isEnabled
            binding.birthdayText.setText(it.birthdayField.text)
            binding.birthdayLayout.error = it.birthdayField.error
            binding.genderLayout.error = it.genderField.error

            // Both section headers follow flags on the form, so they are only updated when a form
            // is present.
            binding.emergencyContactInfoHeader.isVisible = it.isEmergencyContactInfoVisible
            binding.additionalInfoHeader.isVisible = it.isAdditionalInfoVisible
        }
    }
}
