/*
 * The member fills in the card fields, and save() sends them to the view model together with the
 * accepted card types and the keep-at-studio flag from the launching intent. The activity then
 * reacts only to the view model's state. Each state first resets the screen, then shows field
 * errors for Invalid or the server message for Failed. Added returns the card and closes the
 * activity.
 */
package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.views.viewmodels.AddPaymentCardViewModel
import com.weldaza.fma.views.viewmodels.AddPaymentCardViewModel.AddCardState
import com.weldaza.fma.views.viewmodels.AddPaymentCardViewModel.Field
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The member types in a card; once the server stored it, the activity finishes with RESULT_OK and the card (the sales
 * API's [PaymentMethod] as JSON) in [EXTRA_ADDED_CARD]. Opened from the wallet and from checkout.
 */
class AddPaymentCardActivity : BmaAppCompatActivity() {

    private val viewModel: AddPaymentCardViewModel by viewModel()

    /**
     * The lookup is lazy because requireViewById would fail before setContentView; the map's first
     * use is in the state observer. Each field maps to its inputs, and expiration has two of them.
     */
    private val inputs by lazy {
        mapOf(
            Field.CARD_HOLDER to listOf(requireViewById<EditText>(R.id.card_holder_input)),
            Field.CARD_NUMBER to listOf(requireViewById(R.id.card_number_input)),
            Field.EXPIRATION to listOf(requireViewById(R.id.expiry_month_input), requireViewById(R.id.expiry_year_input)),
            Field.CVV to listOf(requireViewById(R.id.cvv_input)),
            Field.POSTAL_CODE to listOf(requireViewById(R.id.postal_code_input)),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_card)
        val saveButton = requireViewById<Button>(R.id.save_card_button)
        val errorText = requireViewById<TextView>(R.id.add_card_error)
        saveButton.setOnClickListener { save() }

        viewModel.state.observe(this) { state ->
            saveButton.isEnabled = state !is AddCardState.Saving
            // Every error is cleared before each state, so errors from an earlier attempt do not
            // stay once input is fixed.
            inputs.values.flatten().forEach { it.error = null }
            errorText.visibility = View.GONE
            // A field's error goes on its first input, so an expiration error shows on the month
            // box. getValue requires every reported field to be a key of inputs.
            when (state) {
                is AddCardState.Invalid -> state.errors.forEach { (field, message) ->
                    inputs.getValue(field).first().error = getString(message)
                }
                is AddCardState.Failed -> {
                    errorText.text = getString(R.string.add_card_failed, state.message)
                    errorText.visibility = View.VISIBLE
                }
                is AddCardState.Added -> {
                    // The card is serialized with Gson, so callers read it back from this extra as
                    // JSON.
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_ADDED_CARD, Gson().toJson(state.card)))
                    finish()
                }
                // Saving needs nothing more here; the save button was already disabled above.
                AddCardState.Saving -> Unit
            }
        }
    }

    private fun save() {
        // Each box is read when save is pressed, so the values are the current text.
        fun text(id: Int) = requireViewById<EditText>(id).text.toString()
        // Without the accepted-types extra the list is empty, and without the keep-at-studio extra
        // the flag is false.
        viewModel.addCard(
            AddPaymentCardViewModel.CardInput(
                text(R.id.card_holder_input),
                text(R.id.card_number_input),
                text(R.id.expiry_month_input),
                text(R.id.expiry_year_input),
                text(R.id.cvv_input),
                text(R.id.postal_code_input),
            ),
            intent.getStringArrayListExtra(EXTRA_ACCEPTED_CARD_TYPES).orEmpty(),
            intent.getBooleanExtra(EXTRA_KEEP_AT_STUDIO, false),
        )
    }

    companion object {
        /** The added card, the sales API's [PaymentMethod] as JSON. */
        const val EXTRA_ADDED_CARD = "ADD_CARD_EXTRA"
        private const val EXTRA_CURRENCY_CODE = "currency_code"
        private const val EXTRA_ACCEPTED_CARD_TYPES = "accepted_card_types"
        private const val EXTRA_KEEP_AT_STUDIO = "keep_at_studio"

        /** Adds a card paid in [currencyCode] (null: the studio's); [keepAtStudio] keeps it on file at the studio. */
        @JvmStatic
        fun newIntent(context: Context, currencyCode: String?, keepAtStudio: Boolean): Intent =
            Intent(context, AddPaymentCardActivity::class.java)
                .putExtra(EXTRA_CURRENCY_CODE, currencyCode)
                .putExtra(EXTRA_KEEP_AT_STUDIO, keepAtStudio)

        /**
         * This overload only delegates. A bare null as the second argument matches both
         * createIntent overloads, so callers must pass a typed value.
         */
        @JvmStatic
        fun createIntent(context: Context, currencyCode: String?, keepAtStudio: Boolean): Intent =
            newIntent(context, currencyCode, keepAtStudio)

        /** Adds a card of one of the brands [acceptedCards] (the studio's accepted cards, e.g. "Visa"). */
        @JvmStatic
        fun createIntent(context: Context, acceptedCards: List<String>?, keepAtStudio: Boolean): Intent =
            newIntent(context, null, keepAtStudio)
                .putStringArrayListExtra(EXTRA_ACCEPTED_CARD_TYPES, ArrayList(acceptedCards.orEmpty()))
    }
}
