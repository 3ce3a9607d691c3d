/*
 * Shows the member's profile form and passes each user action to
 * EditSubscriberClientProfileViewModel. onViewCreated wires the toolbar Save item, the four
 * dropdowns, the waiver button and the text watchers to the view model's setters, renders each
 * ProfileEditorState through the state observer, and shows one-shot events as toasts. The birthday
 * goes out through the navigation date picker and comes back under BIRTHDAY_RESULT_KEY into
 * setPendingBirthDate. A successful save sets RESULT_OK and finishes the hosting activity.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.EditProfileBinding
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.DatePickerDialogFragment.Companion.observeDateResult
import com.weldaza.fma.feature.profile.presentation.CallLocationState
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import similarity.SimilarityMatcher
import waiver.SignatureUploadResult
import java.time.LocalDate

/**
 * The profile editor: the member's client profile at the selected studio, with the fields the studio asks for;
 * Save checks and saves it. Opened by [EditProfileActivity].
 */
class EditProfileFragment : Fragment() {

    /**
     * Public so that code outside the fragment can reach it; the retry action calls
     * viewModel.load() through the fragment.
     */
    val viewModel: EditSubscriberClientProfileViewModel by viewModel()

    /**
     * Each adapter is built on first access and starts empty; the country and state adapters get a
     * SimilarityMatcher with SIMILARITY, while the gender and referral adapters take no matcher.
     */
    private val countryAdapter by lazy(
        EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure(
            this, R.layout.edit_profile_dropdown_item, R.id.dropdown_text, emptyList(), SimilarityMatcher(), SIMILARITY, null
        )
    )
    private val stateAdapter by lazy(
        EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure2(
            this, R.layout.edit_profile_dropdown_item, R.id.dropdown_text, emptyList(), SimilarityMatcher(), SIMILARITY, null
        )
    )
    private val genderAdapter by lazy(
        EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure(
            this, R.layout.edit_profile_dropdown_item, R.id.dropdown_text, emptyList()
        )
    )
    private val referredByAdapter by lazy(
        EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure2(
            this, R.layout.edit_profile_dropdown_item, R.id.dropdown_text, emptyList()
        )
    )

    /**
     * Expose the lazily built adapters to code outside this class, typed as AutoCompleteAdapter of
     * their item.
     */
    fun countryAdapter(): AutoCompleteAdapter<CountryEntity> = countryAdapter
    fun stateAdapter(): AutoCompleteAdapter<ProvinceEntity> = stateAdapter
    fun genderAdapter(): AutoCompleteAdapter<GenderOptionEntity> = genderAdapter
    fun referredByAdapter(): AutoCompleteAdapter<ReferralOption> = referredByAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditProfileBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = EditProfileBinding.bind(view)
        // The Save item is added in code rather than from a menu resource and is always shown as
        // an action; its id is what the click listener and findMenuItem look up.
        binding.editProfileToolbar.menu.add(0, R.id.edit_profile_save, 0, R.string.edit_profile_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.editProfileToolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.edit_profile_save) {
                viewModel.save()
                true
            } else {
                false
            }
        }
        binding.countryInput.onItemChosen(countryAdapter) { viewModel.setPendingCountry(it) }
        binding.stateInput.onItemChosen(stateAdapter) { viewModel.setPendingProvince(it) }
        binding.genderInput.onItemChosen(genderAdapter) { viewModel.setPendingGender(it) }
        binding.referredByInput.onItemChosen(referredByAdapter) { viewModel.setPendingReferralType(it) }
        // When signature() returns null, nothing is sent to the view model.
        binding.signWaiverButton.setOnClickListener { binding.signatureView.signature()?.let(viewModel::signLiabilityWaiver) }

        // The observer object receives the binding, the fragment, and ready-made listeners and
        // watchers that each forward one field to its setter; its invoke is passed as the
        // observer, so each new ProfileEditorState goes to it.
        viewModel.state.observe(
            viewLifecycleOwner,
            EditProfileFragmentOnViewCreatedClosure1x2(
                binding,
                this,
                CompoundButton.OnCheckedChangeListener { _, checked -> viewModel.setPendingEmailOptIn(checked) },
                CompoundButton.OnCheckedChangeListener { _, checked -> viewModel.setPendingLiabilityWaiverAgreement(checked) },
                watcher(viewModel::setPendingCellPhone),
                watcher(viewModel::setPendingWorkPhone),
                watcher(viewModel::setPendingHomePhone),
                watcher(viewModel::setPendingCity),
                watcher(viewModel::setPendingAddress),
                watcher(viewModel::setPendingPostalCode),
                watcher(viewModel::setPendingEmergencyEmail),
                watcher(viewModel::setPendingEmergencyName),
                watcher(viewModel::setPendingEmergencyPhone),
                watcher(viewModel::setPendingEmergencyRelationship),
                watcher(viewModel::setPendingMiddleName),
            )::invoke
        )
        // Events are one-shot: after one is shown, onEventHandled sets the LiveData back to null,
        // so a re-created view observing again does not repeat the toast or finish the activity
        // twice.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // The null set by onEventHandled arrives here too and is ignored.
                null -> Unit
                EditSubscriberClientProfileViewModel.Event.Saved -> {
                    toast(getString(R.string.edit_profile_saved))
                    // activity is null once the fragment is detached, so the result and finish are
                    // skipped then.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                is EditSubscriberClientProfileViewModel.Event.SaveFailed ->
                    toast(event.message ?: getString(R.string.edit_profile_save_failed))
                is EditSubscriberClientProfileViewModel.Event.Signature -> toast(
                    getString(
                        when (event.result) {
                            // Uploaded and Stored both count as success but have separate
                            // messages; any Failure shows the same text.
                            SignatureUploadResult.Uploaded -> R.string.profile_waiver_signed
                            SignatureUploadResult.Stored -> R.string.profile_waiver_stored
                            is SignatureUploadResult.Failure -> R.string.profile_waiver_failed
                        }
                    )
                )
            }
            // Only non-null events are acknowledged, so the null that onEventHandled sets does not
            // trigger another call.
            if (event != null) viewModel.onEventHandled()
        }
        // The date picker sets its result under BIRTHDAY_RESULT_KEY for this destination, which is
        // the same key openBirthdayPicker passes.
        findNavController().observeDateResult(R.id.editProfileFragment, BIRTHDAY_RESULT_KEY) { viewModel.setPendingBirthDate(it) }
    }

    /**
     * Looks up the Save item added in onViewCreated; returns null if the toolbar menu does not
     * hold it.
     */
    fun findMenuItem(binding: EditProfileBinding): MenuItem? = binding.editProfileToolbar.menu.findItem(R.id.edit_profile_save)

    /**
     * Fills the call-location text with the studio's name and address, or with the
     * missing-required-fields message when there is no location.
     */
    fun bindCallLocation(layout: TextView, state: CallLocationState) {
        layout.text = when (state) {
            is CallLocationState.Location -> getString(R.string.profile_call_location, state.name, state.address)
            CallLocationState.NoLocation -> getString(R.string.profile_missing_required_fields)
        }
    }

    /** Opens the birthday picker on [birthDate] (today when none is set yet). */
    fun openBirthdayPicker(birthDate: LocalDate) {
        // LocalDate.MAX marks an unset birthday, which opens the picker on today instead.
        val initial = if (birthDate == LocalDate.MAX) LocalDate.now() else birthDate
        // The picker runs from MIN_BIRTH_DATE to today, the same bounds the view model gives its
        // birthDateValidator.
        findNavController().navigate(
            R.id.action_editProfileFragment_to_datePickerDialog,
            DatePickerDialogArgs(
                initialDateEpochDay = initial.toEpochDay(),
                minDateEpochDay = EditSubscriberClientProfileViewModel.MIN_BIRTH_DATE.toEpochDay(),
                maxDateEpochDay = LocalDate.now().toEpochDay(),
                resultKey = BIRTHDAY_RESULT_KEY,
            ).toBundle()
        )
    }

    /**
     * Adapter positions map to wrapper items whose item holds the entity; a null at the position
     * sends nothing.
     */
    private fun <T> android.widget.AutoCompleteTextView.onItemChosen(adapter: AutoCompleteAdapter<T>, chosen: (T) -> Unit) {
        onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { chosen(it.item) }
        }
    }

    /**
     * Only afterTextChanged reports, passing the whole text as a String, or an empty one when the
     * text is null, so each change calls the setter once.
     */
    private fun watcher(onChanged: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(text: Editable?) = onChanged(text?.toString().orEmpty())
    }

    private fun toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    private companion object {
        const val SIMILARITY = 0.6
        const val BIRTHDAY_RESULT_KEY = "birthday"
    }
}
