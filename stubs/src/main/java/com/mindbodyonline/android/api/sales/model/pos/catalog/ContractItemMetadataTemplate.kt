// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate (the maker's sales SDK): the
// contract of a package: description, terms text, autopay schedule and start date.
package com.mindbodyonline.android.api.sales.model.pos.catalog

import java.util.Date

class ContractItemMetadataTemplate {
    var description: String? = null
    var contractText: String? = null
    /** "Immediately", "FirstOfMonth" or "FifteenthOfMonth": the dates a contract may start on. */
    var startType: String? = null
    var startDate: Date? = null
    var prorateDate: Date? = null
    var autopaySchedule: String? = null
    var numberOfAutopays: Int = 0
    var agreementTermsAccepted: Boolean = false

    fun isContractTextConfigured(): Boolean = !contractText.isNullOrBlank()
}
