/*
 * Shows the user's stored email and a styled button that sends a Perkville subscription request
 * for that email and the configured business id. A click cancels any request still in flight
 * before starting a new one, and onPause cancels and clears it. A successful response shows a
 * message whose dismissal pops the back stack; every other outcome shows an error dialog.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.weldaza.fma.model.PKVGenericResponse as PKVAddClientResponse
import com.weldaza.fma.util.ViewStyler
import com.weldaza.gethotyoga.R
import app.share.tintDrawable
import kotlinx.coroutines.launch
import requests.SubscribeRequest

/**
 * Lets the app user subscribe to Perkville by clicking a button.
 */

class PerkvilleSubscribeFragment : PerkvilleFragment() {

    /**
     * Bound in onCreateView and filled asynchronously on each resume.
     */
    private var emailView: TextView? = null
    /**
     * Holds at most one in-flight request, so a repeat click or onPause can cancel it.
     */
    private var pendingRequest: SubscribeRequest? = null

    private fun handleButtonClick(button: Button) {
        when (button.id) {
            R.id.send_email -> sendSubscription()
        }
    }

    private fun sendSubscription() {
        // Copied to a local because a mutable property cannot be smart-cast after its null check.
        val pendingRequest = this.pendingRequest
        if (pendingRequest != null) {
            pendingRequest.cancel()
        }

        // The request is executed as soon as it is built; success goes to onSubscribeResponse and
        // a Volley failure goes to showError.
        this.pendingRequest = SubscribeRequest(
            perkvilleConfig().businessId(),
            userPreferences().email(""),
            { onSubscribeResponse(it) },
            { showError(it) }
        ).apply { execute() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_perkville_subscribe, container, false).also { view ->
        emailView = view.findViewById(R.id.email)

        val color = ContextCompat.getColor(view.context, R.color.successAction)
        // The cast holds because this listener is only attached to the send_email Button.
        val listener = View.OnClickListener { handleButtonClick(it as Button) }

        view.findViewById<Button>(R.id.send_email)!!.apply {
            ViewStyler.style(this, color)
            setOnClickListener(listener)
        }

        val drawable = view.context.tintDrawable(
            -0xcccccd,
            R.drawable.ic_email_24
        )
        emailView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun onPause() {
        super.onPause()
        // Cleared after cancelling, so the next click starts without a stale request to cancel.
        pendingRequest?.cancel()
        pendingRequest = null
    }


    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            // Reloaded on every resume, so an email changed elsewhere shows when the user returns.
            emailView?.text = loadEmail()
        }

    }

    private fun onSubscribeResponse(response: PKVAddClientResponse?) {
        // Null is checked first so later branches can read fields; a failure with an empty error
        // list falls through to the generic message.
        when {
            response == null -> dialogHelper.showError(
                Throwable(
                    getString(R.string.pkv_subscription_failed)
                )
            )
            response.isSuccess -> dialogHelper.showMessage(getString(R.string.pkv_subscription_success)) { _, _ ->
                findNavController().popBackStack()
            }
            response.isFailure && !response.errors.isNullOrEmpty() -> {
                // Only the first error's message is shown.
                val error = response.errors[0]
                dialogHelper.showError(Throwable(error.message))
            }
            else -> dialogHelper.showError(
                Throwable(
                    getString(R.string.pkv_subscription_failed)
                )
            )
        }
    }

    private fun showError(error: VolleyError) {
        dialogHelper.showError(error)
    }
}
