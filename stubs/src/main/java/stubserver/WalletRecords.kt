// Server stand-in (the vendor's business API): the seeded passes and wallets of members (stubs/server-data.json,
// keys `passes` and `wallets`).
package stubserver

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

/** Member [memberId]'s client account at site [siteId]: client id, account balance, cards, gift cards and purchases. */
class WalletRecord {
    var memberId: String = ""
    var siteId: Long = 0
    var clientId: String = ""
    var accountBalance: Double = 0.0
    var cards: MutableList<WalletCardRecord> = mutableListOf()
    var giftCards: MutableList<WalletGiftCardRecord> = mutableListOf()
    var purchases: MutableList<WalletPurchaseRecord> = mutableListOf()
}

/** A stored card; [keepAtStudio] cards are on file at the studio (the member may delete them), others on the account. */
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
}

class WalletGiftCardRecord {
    var id: Long = 0
    var number: String = ""
    var balance: Double = 0.0
}

/** A purchase made [daysAgo] days before now (at noon UTC). */
class WalletPurchaseRecord {
    var saleId: Long = 0
    var name: String = ""
    var price: Double = 0.0
    var daysAgo: Long = 0
}
