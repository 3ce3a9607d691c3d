// Stands in for com.mindbodyonline.domain.dataModels.GiftCard (the maker's domain models): a gift card the member redeemed.
package com.mindbodyonline.domain.dataModels

class GiftCard {
    var name: String? = null
    var number: String? = null
    var amount: Double = 0.0
    var balance: Double = 0.0
    var siteID: String? = null
    var businessName: String? = null
    var userId: Int? = null
}
