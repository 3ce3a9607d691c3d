// Stands in for com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem (the maker's sales SDK): a stored billing entry of the member.
package com.mindbodyonline.android.api.sales.model.payments

class BillingInfoItem {
    var id: Long = 0
    var cardLastFour: String? = null
}
