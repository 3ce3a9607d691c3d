// Server stand-in (the vendor's business and sales APIs): the seeded passes, wallets and gift cards of members
// (stubs/server-data.json, keys `passes`, `wallets` and `giftCards`); the Profile tab's wallet and the checkout both use them.
package stubserver

import java.math.BigDecimal

/**
 * A pass of member [memberId], in the app's pass shape (dates as ISO local date-times). It is active while it has not
 * expired and, unless unlimited, has sessions left.
 */
class MemberPassRecord {
    var memberId: String = ""
    var id: Long = 0
    var productId: Long = 0
    var name: String = ""
    var expirationDate: String = ""
    var activatedDate: String? = null
    var paymentDate: String? = null
    var isUnlimited: Boolean = false
    var sessionsRemaining: Int = 0
    var totalSessions: Int = 0
    var programId: Int = 0
    var programType: String = "Class"
    var siteName: String = ""
    var siteId: Long = 0
    var clientId: Long = 0
}

/**
 * Member [memberId]'s client account at site [siteId]: client id, account credit, cards, the numbers of the gift cards
 * (`giftCards` of the seed) the member redeemed, and purchases.
 */
class WalletRecord {
    var memberId: String = ""
    var siteId: Long = 0
    var clientId: String = ""
    var accountCredit: BigDecimal = BigDecimal.ZERO
    var cards: MutableList<WalletCardRecord> = mutableListOf()
    var giftCards: MutableList<String> = mutableListOf()
    var purchases: MutableList<WalletPurchaseRecord> = mutableListOf()
}

/**
 * A stored card; [keepAtStudio] cards are on file at the studio (the member may delete them), others on the account.
 * A card with [declines] is refused by the bank at checkout.
 */
class WalletCardRecord {
    var id: Long = 0
    var cardType: String = ""
    var lastFour: String = ""
    var expirationMonth: Int = 1
    var expirationYear: Int = 2000
    var cardHolder: String = ""
    var postalCode: String = ""
    var keepAtStudio: Boolean = true
    var billingInfoId: Long = 0
    var declines: Boolean = false
}

/** A gift card of a site; "Business" [mode] cards are for use at the studio only. */
class GiftCardRecord {
    var id: Long = 0
    var siteId: Long = 0
    var number: String = ""
    var balance: BigDecimal = BigDecimal.ZERO
    var mode: String = "Consumer"
}

/** A purchase made [daysAgo] days before now (at noon UTC). */
class WalletPurchaseRecord {
    var saleId: Long = 0
    var name: String = ""
    var price: Double = 0.0
    var daysAgo: Long = 0
}
