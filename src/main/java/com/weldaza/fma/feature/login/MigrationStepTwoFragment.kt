/*
 * Runs the second migration step: it pre-fills the email from the navigation arguments, checks the
 * email and password when Done is tapped, and then starts the migration. The form is checked
 * through the view model. The migration result is observed for the view's lifetime and either
 * shows a generic error or opens a confirmation dialog. Confirming that dialog navigates to the
 * result screen with the email. The binding exists only between onViewCreated and onDestroyView.
 * The dialog's fragment tag lets a recreated view find an old dialog and replace it.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.core.functional.ComposeResult.Failure as ComposeFailure
import com.weldaza.fma.core.functional.ComposeResult.Success as ComposeSuccess
import com.weldaza.fma.feature.authentication.MigrationConfirmDialog
import com.weldaza.fma.feature.authentication.presentation.mapper.ErrorMessageMapper
import com.weldaza.fma.feature.common.navigation.setupToolbar
import com.weldaza.fma.feature.common.view.setOnSingleClickListener
import com.weldaza.gethotyoga.R
import app.databinding.UpdateInfoBinding
import entity.ValidationError
import model.MigrationParams
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class MigrationStepTwoFragment : Fragment(R.layout.fragment_migration_step_two) {
    companion object {
        /**
         * Used as the fragment tag of the confirmation dialog, both when showing it and when
         * looking it up after recreation.
         */
        private val TAG = MigrationStepTwoFragment::class.java.name
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; every access uses safe calls, so calls
     * made while no view exists do nothing.
     */
    private var binding: UpdateInfoBinding? = null
    val navArgs: MigrationStepTwoFragmentArgs by navArgs()

    private val viewModel: MigrationStepTwoViewModel by viewModel()


    private fun showGenericError() {
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle(R.string.generic_error_message_header)
                setMessage(R.string.generic_error_message)
                setPositiveButton(android.R.string.ok, null)
            }.create().show()
        }
    }

    /**
     * Run before each validation, so an email error from an earlier attempt disappears once the
     * email passes.
     */
    private fun clearEmailError() {
        binding?.emailContainer?.error = null
    }

    /**
     * Called after every edit of the email field, so the message goes away as soon as the user
     * types.
     */
    private fun resetEmailError() {
        binding?.emailContainer?.error = null
    }

    /**
     * Only email errors produce a message here, mapped to text with the current context; nothing
     * is shown when the fragment has no context.
     */
    private fun handleValidationError(error: ValidationError) {
        context?.let {
            when (error) {
                is ValidationError.EmailError -> {
                    binding?.emailContainer?.error = ErrorMessageMapper.map(error, it)
                }

                is ValidationError.PasswordError -> {
                    // validateForm's passwordView.validate() already shows the rules under the password
                }

                else -> {
                }
            }
        }
    }

    private fun showLoading(state: Boolean) {
        binding?.loadingOverlay?.loadingContainer?.visibility = if (state) View.VISIBLE else View.GONE
    }

    /**
     * The email is read again inside the OK action, so navigation uses whatever the field holds
     * when the user confirms.
     */
    private fun handleMigrationSuccess() {
        val dialog = MigrationConfirmDialog.newInstance(binding?.email?.text.toString()).apply {
            setOnSuccess {
                findNavController().navigate(
                    MigrationStepTwoFragmentDirections.actionToMigrationResult(
                        binding?.email?.text.toString()
                    )
                )
            }
        }
        dialog.show(childFragmentManager, TAG)
    }

    /**
     * Only email and password come from the form; names and country code pass through unchanged
     * from the migration user in the navigation arguments.
     */
    private fun buildMigrationParams(): MigrationParams {
        return MigrationParams(
            email = binding?.email?.text.toString(),
            password = binding?.passwordView?.passwordText.toString(),
            firstName = navArgs.migrationUser.firstName,
            lastName = navArgs.migrationUser.lastName,
            countryCode = navArgs.migrationUser.countryCode,
        )
    }

    /**
     * The password view is validated first so its rules are displayed; the view model's error list
     * then decides the result, which is true only when that list is empty.
     */
    private fun validateForm(): Boolean {
        clearEmailError()

        binding?.passwordView?.validate()
        val errors = viewModel.validate(
            email = binding?.email?.text.toString(),
            password = binding?.passwordView?.passwordText.toString()
        )
        errors.forEach {
            handleValidationError(it)
        }
        return errors.isEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = UpdateInfoBinding.bind(view)
        binding?.apply {
            setupToolbar(appToolbar.appToolbar, findNavController())

            email.setText(navArgs.migrationUser.email)
            doneButton.setOnSingleClickListener {
                if (validateForm()) {
                    showLoading(true)
                    // Each accepted click starts a new observation tied to viewLifecycleOwner; the
                    // overlay is hidden for any result, including kinds matched by neither branch.
                    viewModel.migrate(buildMigrationParams()).observe(viewLifecycleOwner) { result ->
                        showLoading(false)
                        when (result) {
                            is ComposeSuccess -> {
                                handleMigrationSuccess()
                            }

                            is ComposeFailure -> {
                                showGenericError()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
            // Custom text watcher
            email.addTextChangedListener(object : TextWatcher {
                // The watcher is added after the email is pre-filled, so that setText does not
                // trigger it.
                override fun afterTextChanged(text: Editable?) {
                    resetEmailError()
                }

                override fun beforeTextChanged(
                    text: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }
            })
        }
        // A confirmation restored after the screen was recreated has lost its OK action: it is shown again with it
        (childFragmentManager.findFragmentByTag(TAG) as? MigrationConfirmDialog)?.let {
            // The restored dialog is removed and a new one is shown in its place.
            it.dismiss()
            handleMigrationSuccess()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        binding = null
    }

}
