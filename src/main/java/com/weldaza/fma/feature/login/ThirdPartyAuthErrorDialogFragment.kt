/*
 * Shows a third-party sign-in error with the title and message from the navigation arguments. Try
 * again converts the raw result argument into a provider and a code and navigates to the result
 * destination. Cancel pops the back stack up to the third-party auth screen.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.gethotyoga.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

@StabilityInferred(parameters = 0)
class ThirdPartyAuthErrorDialogFragment : DialogFragment() {
    val navArgs: ThirdPartyAuthErrorDialogFragmentArgs by navArgs()
    /**
     * Passing true removes thirdPartyAuthFragment as well, not just the destinations above it.
     */
    private fun popToThirdPartyAuth() = findNavController()
        .popBackStack(R.id.thirdPartyAuthFragment, true)

    private fun navigateToResult() {
        // The action needs separate provider and code values, so both are derived from the single
        // result argument.
        val thirdPartyAuthErrorResult = ThirdPartyAuthErrorResult.from(navArgs.result)
        val args = ThirdPartyAuthErrorDialogFragmentDirections.actionToResult(
            provider = thirdPartyAuthErrorResult.provider,
            code = thirdPartyAuthErrorResult.code
        )
        findNavController().navigate(args)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
        return builder
            .setMessage(navArgs.message)
            .setTitle(navArgs.title)
            .setPositiveButton(R.string.try_again) { _, _ ->
                navigateToResult()
            }
            .setNegativeButton(R.string.cancel_button) { _, _ ->
                popToThirdPartyAuth()
            }
            .create()
    }
}
