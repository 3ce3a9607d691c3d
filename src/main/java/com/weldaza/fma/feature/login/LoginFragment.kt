/*
 * Drives the sign-in screen. When the injected interactor returns true, the fragment navigates
 * straight to OpenID sign-in, choosing the create-account or login provider from the navigation
 * arguments, and skips all view setup. Otherwise it binds the layout and wires its listeners.
 * submitLogin hands the credentials to the view model, and the view model's loginResult stream
 * comes back to handleValidationResult on success or to handleErrorLogin on failure. Those
 * handlers toggle the loading overlay and then finish the activity, navigate or show a message.
 * The binding is never stored in a field and is passed to each helper that needs it.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.domain.LoginError2
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.interactor.AuthInteractor
import com.weldaza.fma.feature.common.navigation.setSafeNavigationOnClickListener
import com.weldaza.fma.feature.common.text.sanitize
import com.weldaza.fma.feature.common.view.setSafeOnClickListener
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.gethotyoga.R
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.connect.utils.OpenIdProvider
import customtabs.branded
import app.databinding.LoginBinding
import app.databinding.MessageLayoutBinding
import messagelayout.showActionMessage
import messagelayout.showError
import messagelayout.showLayout
import messagelayout.showMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment(R.layout.fragment_login) {

    internal val viewModel: LoginViewModel by viewModel()

    private val navArgs by navArgs<LoginFragmentArgs>()

    private val authInteractor: AuthInteractor by inject()

    /**
     * Runs with LoginBinding as its receiver, so usernameString reads the field's current text. On
     * success it hides the given message layout and shows a confirmation snackbar. On failure it
     * shows only an error snackbar, and it ignores any other Result2 state. Each call registers a
     * fresh observer tied to the view lifecycle.
     */
    internal val onSendVerifyLinkClicked: LoginBinding.(MessageLayoutBinding) -> Unit = { messageLayoutBinding ->
        viewModel
            .sendVerificationEmail(usernameString)
            .observe(viewLifecycleOwner) {
                when (it) {
                    is Result2.ComposeSuccess -> {
                        messageLayoutBinding.showLayout(false)

                        Snackbar.make(loginLayout, R.string.login_email_sent, Snackbar.LENGTH_SHORT).show()
                    }
                    is Result2.ComposeFailure -> {
                        Snackbar.make(loginLayout, R.string.login_verification_email_error, Snackbar.LENGTH_SHORT).show()
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A true result means the layout is never bound, so none of the observers or listeners
        // below are registered.
        val shouldRedirectToOpenIdSignIn = authInteractor.execute()
        if (shouldRedirectToOpenIdSignIn) {
            if (navArgs.createAccount) {
                navigateToOpenIdSignIn(OpenIdProvider.LORRENOR_CREATE_ACCOUNT)
            } else {
                navigateToOpenIdSignIn(OpenIdProvider.LORRENOR_LOGIN)
            }
        } else {
            val rootBinding = LoginBinding.bind(view)
            val toolbar = rootBinding.toolbarInclude.toolbar
            toolbar.title = getString(R.string.sign_in_title)
            // Closing the toolbar ends the whole activity without setting a result.
            toolbar.setSafeNavigationOnClickListener {
                activity?.finish()
            }
            toolbar.navigationContentDescription = getString(R.string.close)

            viewModel.signInOptions().observe(viewLifecycleOwner, LoginFragmentOnViewCreatedClosure1x2(rootBinding, this))

            // Only ComposeSuccess and ComposeFailure reach the handlers. Any other Result2 state
            // leaves the overlay and messages unchanged.
            viewModel.loginResult().observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result2.ComposeSuccess -> handleValidationResult(rootBinding, result.value)
                    is Result2.ComposeFailure -> handleErrorLogin(rootBinding, rootBinding.messageLayoutInclude, result.error)
                    else -> Unit
                }
            }

            // Returning false means the event is not consumed even after Done triggers
            // submitLogin, so the default editor handling still runs.
            rootBinding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin(rootBinding, rootBinding.messageLayoutInclude)
                }
                false
            }

            rootBinding.usernameEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    rootBinding.usernameEditText.text?.sanitize()
                    // The old error is cleared first, so a field that is now valid loses its
                    // message. Each returned error is then rendered, and an empty list leaves the
                    // field clean.
                    clearUsernameError(rootBinding)
                    showValidationErrors(rootBinding, viewModel.validateUsername(rootBinding.usernameString))
                }
            }

            rootBinding.passwordEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    clearPasswordError(rootBinding)
                    // The password is validated untrimmed, because passwordString keeps
                    // surrounding spaces.
                    showValidationErrors(rootBinding, viewModel.validatePassword(rootBinding.passwordString))
                }
            }

            rootBinding.signInButton.setContent {
                BmaTheme(LoginFragmentOnViewCreatedClosure1x7x1(this@LoginFragment, rootBinding))
            }

            // OR-ing keeps any existing paint flags and only adds the underline.
            rootBinding.forgotPasswordButton.paintFlags = rootBinding.forgotPasswordButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            rootBinding.forgotPasswordButton.setSafeOnClickListener {
                openForgotPasswordPage()
            }

            rootBinding.createAccountButton.paintFlags =
                rootBinding.createAccountButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            rootBinding.createAccountButton.setSafeOnClickListener { navigateToCreateAccount() }

            // Prefills the username passed in the navigation arguments
            rootBinding.usernameEditText.setText(navArgs.prefillUsername)

            // The overlay starts hidden and is shown only when handleValidationResult receives
            // VALIDATION_SUCCESS.
            setLoading(rootBinding, false)
            rootBinding.createAccountBusinessLogo.contentDescription =
                getString(R.string.studio_logo_narration, getString(R.string.bma_app_name))
        }
    }

    private fun clearErrors(rootBinding: LoginBinding) {
        clearUsernameError(rootBinding)
        clearPasswordError(rootBinding)
    }

    private fun clearUsernameError(rootBinding: LoginBinding) {
        rootBinding.emailInputLayout.error = null
    }

    private fun clearPasswordError(rootBinding: LoginBinding) {
        rootBinding.passwordInputLayout.error = null
    }

    internal val LoginBinding.usernameString: String
        get() = usernameEditText.text.toString().trim()

    /**
     * Not trimmed, so leading and trailing spaces stay part of the password.
     */
    private val LoginBinding.passwordString: String
        get() = passwordEditText.text.toString()

    /**
     * VALIDATION_SUCCESS shows the overlay while the login continues. AUTHORIZATION_SUCCESS hides
     * it and finishes the activity with RESULT_OK. Any other value only clears the inline errors.
     */
    internal fun handleValidationResult(
        rootBinding: LoginBinding,
        validationResult: LoginValidationResult
    ) {
        clearErrors(rootBinding)
        when (validationResult) {
            LoginValidationResult.AUTHORIZATION_SUCCESS -> {
                setLoading(rootBinding, false)
                finishWithSuccess()
            }
            LoginValidationResult.VALIDATION_SUCCESS -> {
                setLoading(rootBinding, true)
            }
            else -> Unit
        }
    }

    private fun showValidationErrors(
        rootBinding: LoginBinding,
        results: List<LoginValidationError>
    ) {
        results.forEach { result ->
            showValidationError(rootBinding, result)
        }
    }

    private fun showValidationError(
        rootBinding: LoginBinding,
        result: LoginValidationError
    ) {
        // Only the two presence errors map to messages. Any other LoginValidationError is ignored,
        // so the field shows nothing for it.
        when (result) {
            LoginValidationError.ERROR_USERNAME_PRESENCE -> {
                rootBinding.emailInputLayout.error = getString(R.string.validation_email_missing)
            }
            LoginValidationError.ERROR_PASSWORD_PRESENCE -> {
                rootBinding.passwordInputLayout.error =
                    getString(R.string.validation_password_missing)
            }
            else -> Unit
        }
    }

    /**
     * Clears inline errors first and hides the overlay last, whichever branch runs. This keeps the
     * form usable again after a message, a dialog or a navigation. A LoginAttemptException is
     * dispatched on its loginError, and any other throwable goes to showError.
     */
    internal fun handleErrorLogin(
        rootBinding: LoginBinding,
        messageLayoutBinding: MessageLayoutBinding,
        throwable: Throwable
    ) {
        clearErrors(rootBinding)
        if (throwable is LoginAttemptException) {
            when (val loginError = (throwable as? LoginAttemptException)?.loginError) {
                is LoginError2.MigrationRequired -> {
                    navigateToMigration(loginError)
                }
                is LoginError2.ManualMigrationRequired -> {
                    showMigrationDialog()
                }
                is LoginError2.InvalidLogin -> {
                    // InvalidLogin and AccountLocked each get their own title and body. Neither
                    // offers an action.
                    messageLayoutBinding.showMessage(
                        R.string.login_error_invalid_login_title,
                        R.string.login_error_invalid_login
                    )
                }
                LoginError2.AccountLocked -> {
                    messageLayoutBinding.showMessage(
                        R.string.login_error_account_locked_title,
                        R.string.login_error_account_locked
                    )
                }
                is LoginError2.GenericError,
                LoginError2.NetworkError,
                LoginError2.ServerError,
                LoginError2.ExpiredPassword,
                LoginError2.SubscriberConsumerExistingLink,
                LoginError2.SubscriberConsumerConflict,
                LoginError2.ExternalAuthenticationFailure,
                is LoginError2.Unauthorized,
                is LoginError2.Unknown,
                LoginError2.ConfigurationError -> {
                    // All of these cases share one generic header and sub-header.
                    messageLayoutBinding.showMessage(
                        R.string.generic_error_message_header,
                        R.string.generic_error_message_sub_header
                    )
                }
                LoginError2.Cancelled -> {
                    // do nothing
                }
                LoginError2.AccountUnverified,
                LoginError2.Unverified -> {
                    // The action re-sends the verification email for the username currently typed
                    // and hides this message once sending succeeds.
                    messageLayoutBinding.showActionMessage(
                        R.string.login_error_unverified_title,
                        R.string.login_error_unverified_subhead,
                        false
                    ) {
                        onSendVerifyLinkClicked.invoke(rootBinding, messageLayoutBinding)
                    }
                }
                // An exception that carries no loginError shows nothing, but the overlay is still
                // hidden below.
                null -> Unit
            }
        } else {
            messageLayoutBinding.showError(throwable)
        }
        setLoading(rootBinding, false)
    }

    internal fun submitLogin(
        rootBinding: LoginBinding,
        messageLayoutBinding: MessageLayoutBinding
    ) {
        // Any earlier message is hidden before the new attempt. The outcome arrives later through
        // the loginResult observer, not from this call.
        messageLayoutBinding.showLayout(shouldShowLayout = false)
        viewModel.login(
            username = rootBinding.usernameString,
            password = rootBinding.passwordString
        )
    }

    private fun setLoading(rootBinding: LoginBinding, isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        rootBinding.loadingOverlayInclude.root.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun navigateToMigration(entity: LoginError2.MigrationRequired) {
        // The four fields of the error are copied into MigrationParam for the migration
        // destination.
        findNavController().navigate(
            LoginFragmentDirections.actionLoginToMigration(
                MigrationParam(
                    migrationErrorCode = entity.migrationErrorCode,
                    businessId = entity.businessId,
                    businessName = entity.businessName,
                    welcomeMessage = entity.welcomeMessage
                )
            )
        )
    }

    private fun showMigrationDialog() {
        // Returns without showing a dialog when the fragment is detached.
        val context = context ?: return
        // The positive button dismisses the dialog and then navigates to account creation. Cancel
        // or back only closes it.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.manual_migration_message))
            .setPositiveButton(R.string.create_an_account) { dialog, _ ->
                dialog.dismiss()
                navigateToCreateAccount()
            }
            .setCancelable(true)
            .setNegativeButton(R.string.cancel_button, null)
            .create()
            .show()
    }

    internal fun openForgotPasswordPage() {
        // Does nothing when detached. Otherwise it opens the view model's forgot-password URI in a
        // custom tab built with the branded builder extension.
        context?.let { ctx ->
            val customTabsIntent = CustomTabsIntent.Builder().branded(ctx).build()
            customTabsIntent.launchUrl(ctx, viewModel.forgotPasswordUri())
        }
    }

    internal fun navigateToCreateAccount() {
        findNavController().navigate(
            LoginFragmentDirections.actionLoginToCreateAccount()
        )
    }

    internal fun navigateToOpenIdSignIn(openIdProvider: OpenIdProvider) {
        // The sign-in title string is passed with the provider as the destination's second
        // argument.
        findNavController().navigate(
            LoginFragmentDirections.actionLoginToOpenIdSignIn(
                openIdProvider,
                getString(R.string.sign_in_title)
            )
        )
    }

    private fun finishWithSuccess() {
        // The result is set before finish so the caller receives RESULT_OK. With no activity
        // attached, nothing happens.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
