/*
 * Checks the typed card fields locally and sends them to the AddPaymentCard interactor only when
 * every field passes, publishing the outcome through the state LiveData. addCard is the single
 * entry point: it posts Invalid with a message resource per failing field, or posts Saving and
 * then Added or Failed once the coroutine ends. Validation relies on the companion's brand
 * detection and Luhn check; cardBrand is public while passesLuhn stays private.
 */
package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.core.data.remote.model.AddCardBody
import com.weldaza.fma.feature.profile.domain.interactor.AddPaymentCard
import com.weldaza.gethotyoga.R
import datetime.DateComparator
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** Adding a card: checks what the member typed, then stores the card with the server. */
class AddPaymentCardViewModel(private val addPaymentCard: AddPaymentCard) : ViewModel() {

    /** What the member typed. */
    data class CardInput(
        val cardHolder: String,
        val cardNumber: String,
        val expirationMonth: String,
        val expirationYear: String,
        val cvv: String,
        val postalCode: String,
    )

    enum class Field { CARD_HOLDER, CARD_NUMBER, EXPIRATION, CVV, POSTAL_CODE }

    sealed class AddCardState {
        object Saving : AddCardState()
        /**
         * Maps each failing field to the string resource of its message, and only failing fields
         * are present.
         */
        data class Invalid(val errors: Map<Field, Int>) : AddCardState()
        data class Failed(val message: String) : AddCardState()
        data class Added(val card: PaymentMethod) : AddCardState()
    }

    private val mutableState = MutableLiveData<AddCardState>()
    val state: LiveData<AddCardState> = mutableState

    /**
     * Stores the card of [input] unless a field is wrong; with [acceptedCardTypes] (brands such as "Visa") the card's
     * brand must be one of them. [keepAtStudio] keeps the card on file at the studio.
     */
    fun addCard(input: CardInput, acceptedCardTypes: List<String>, keepAtStudio: Boolean) {
        // Validation runs synchronously before any network work, so an invalid input never reaches
        // the interactor.
        val errors = validate(input, acceptedCardTypes)
        if (errors.isNotEmpty()) {
            mutableState.value = AddCardState.Invalid(errors)
            return
        }
        // Saving is posted before the coroutine starts, so observers see it immediately.
        mutableState.value = AddCardState.Saving
        viewModelScope.launch {
            // runCatching turns any thrown exception into Failed. For an HTTP error, the server's
            // error body text becomes the message; otherwise it is the exception's message, or an
            // empty string.
            mutableState.value = runCatching {
                // The number is sent as digits only, with spaces and dashes dropped, and holder
                // and postal code are trimmed; the month and year toInt calls cannot fail because
                // validate already parsed both as integers.
                addPaymentCard(
                    AddCardBody(
                        input.cardHolder.trim(),
                        input.cardNumber.filter(Char::isDigit),
                        input.expirationMonth.toInt(),
                        input.expirationYear.toInt(),
                        input.cvv,
                        input.postalCode.trim(),
                        keepAtStudio,
                    )
                )
            }.fold(
                { AddCardState.Added(it) },
                { AddCardState.Failed((it as? HttpException)?.response()?.errorBody()?.string() ?: it.message.orEmpty()) },
            )
        }
    }

    /**
     * Collects every failing field instead of stopping at the first one, so all errors can show
     * together; an empty map means the input is valid.
     */
    private fun validate(input: CardInput, acceptedCardTypes: List<String>): Map<Field, Int> = buildMap {
        if (input.cardHolder.isBlank()) put(Field.CARD_HOLDER, R.string.add_card_missing_field)
        val digits = input.cardNumber.filter(Char::isDigit)
        val brand = cardBrand(digits)
        // The number fails with fewer than 13 or more than 19 digits, a failed Luhn check or an
        // unknown brand. When acceptedCardTypes is non-empty, a brand missing from it also fails;
        // an empty list accepts any known brand.
        if (digits.length !in 13..19 || !passesLuhn(digits) || brand == null ||
            (acceptedCardTypes.isNotEmpty() && brand !in acceptedCardTypes)
        ) {
            put(Field.CARD_NUMBER, R.string.add_card_invalid_number)
        }
        val month = input.expirationMonth.toIntOrNull()
        val year = input.expirationYear.toIntOrNull()
        // The year must be written in full: "25" parses to 25, which is below 1000, and fails. A
        // month of "13" fails the range, and DateComparator decides expiry for the rest.
        if (month == null || month !in 1..12 || year == null || year < 1000 ||
            DateComparator.isExpired(month.toString(), year.toString())
        ) {
            put(Field.EXPIRATION, R.string.add_card_invalid_expiry)
        }
        // matches requires the whole string to fit, so the CVV must be exactly 3 or 4 digits, and
        // " 123" or "12345" fails.
        if (!input.cvv.matches(Regex("\\d{3,4}"))) put(Field.CVV, R.string.add_card_invalid_cvv)
        if (input.postalCode.isBlank()) put(Field.POSTAL_CODE, R.string.add_card_missing_field)
    }

    companion object {
        /** The brand of card number [digits] as the sales API names it; null when unknown. */
        fun cardBrand(digits: String): String? = when {
            // The prefix tests run top to bottom and the first hit wins: "37..." is
            // AmericanExpress and "4111..." is Visa.
            digits.startsWith("34") || digits.startsWith("37") -> "AmericanExpress"
            digits.startsWith("4") -> "Visa"
            // A number starting 2221 has 22 as its first two digits, outside 51..55, so the
            // four-digit range 2221..2720 catches it. For a short input, take just returns fewer
            // digits, and "5" gives 5, which is out of range.
            digits.take(2).toIntOrNull() in 51..55 || digits.take(4).toIntOrNull() in 2221..2720 -> "MasterCard"
            digits.startsWith("6011") || digits.startsWith("65") -> "Discover"
            else -> null
        }

        /**
         * Starting from the rightmost digit, every second digit is doubled, and 9 is subtracted
         * when the result is above 9; the sum must be a multiple of 10. Example: 4111111111111111
         * reversed puts seven 1s and the 4 at odd indexes (7×2 + 8 = 22) and eight 1s at even ones
         * (8), for a total of 30, so it passes.
         */
        private fun passesLuhn(digits: String): Boolean = digits.reversed().mapIndexed { index, char ->
            val digit = char - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0
    }
}
