/*
 * Writes a one-line contract summary into this text view. It formats the autopay price as currency
 * and the start date in the given locale, then feeds them with the autopay schedule and the number
 * of autopays into the contract_summary_format string. The second overload reads the currency code
 * from a payment configuration, which may be null, and delegates to the first.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.weldaza.gethotyoga.R
import java.math.BigDecimal
import java.text.DateFormat
import java.util.Locale

/** One line summing a contract up: the autopay amount, how often it is charged, how many times, and the start date. */
class MiniContractSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    fun setContractTemplate(template: ContractItemMetadataTemplate?, autopayPrice: BigDecimal?, locale: Locale, currencyCode: String?) {
        // A null template returns early and leaves the existing text as it is, rather than
        // clearing it.
        template ?: return
        // A missing autopay price shows as zero in that currency's format.
        val amount = POSPaymentUtils.getCurrencyFormat(currencyCode).format(autopayPrice ?: BigDecimal.ZERO)
        // A template without a start date fills that placeholder with an empty string.
        val start = template.startDate?.let { DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(it) }.orEmpty()
        text = context.getString(R.string.contract_summary_format, amount, template.autopaySchedule.orEmpty(), template.numberOfAutopays, start)
    }

    fun setContractTemplate(template: ContractItemMetadataTemplate?, autopayPrice: BigDecimal?, locale: Locale, configuration: PaymentConfiguration?) =
        setContractTemplate(template, autopayPrice, locale, configuration?.currencyCode)
}
