// Server stand-in (the vendor's sales API): the pricing options, the members' payment methods, gift cards, promotion codes, carts,
// sales and the passes bought (also kept as the member's passes, key "passes"), seeded from the keys "salesCatalog", "salesWallets", "giftCards" and "promoCodes" of the seed file.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.atomic.AtomicLong

/** A pricing option of a site: [sessionCount] visits valid for [validDays] days from purchase. */
class SalesItemRecord {
    var siteId: Long = 0
    var id: String = ""
    var name: String = ""
    var price: BigDecimal = BigDecimal.ZERO
    var sessionCount: Int = 1
    var validDays: Int = 30
}

/** A contract package of a site: [price] paid today, then [autopayPrice] every [autopaySchedule] [numberOfAutopays] times. */
class SalesPackageRecord {
    var siteId: Long = 0
    var id: Int = 0
    var name: String = ""
    var description: String = ""
    var contractText: String = ""
    /** "Immediately", "FirstOfMonth" or "FifteenthOfMonth". */
    var startType: String = "Immediately"
    var price: BigDecimal = BigDecimal.ZERO
    var autopayPrice: BigDecimal = BigDecimal.ZERO
    var autopaySchedule: String = "Monthly"
    var numberOfAutopays: Int = 12
    var itemIds: MutableList<String> = mutableListOf()
}

/** A member's stored card; a card with [declines] is refused by the bank at checkout. */
class StoredCardRecord {
    var id: Long = 0
    var cardType: String = "Visa"
    var lastFour: String = ""
    /** "yyyy-MM": the card expires at the end of that month. */
    var expires: String = ""
    var declines: Boolean = false
}

/** What a member can pay with at a site: stored cards and account credit. */
class SalesWalletRecord {
    var memberId: String = ""
    var siteId: Long = 0
    var accountCredit: BigDecimal = BigDecimal.ZERO
    var cards: MutableList<StoredCardRecord> = mutableListOf()
    /** Numbers of the gift cards the member redeemed. */
    var giftCards: MutableList<String> = mutableListOf()
}

/** A gift card of a site; "Business" [mode] cards are for use at the studio only. */
class GiftCardRecord {
    var id: Long = 0
    var siteId: Long = 0
    var number: String = ""
    var balance: BigDecimal = BigDecimal.ZERO
    var mode: String = "Consumer"
}

/** A promotion code of a site taking [percentOff] percent or [amountOff] off the cart. */
class PromoCodeRecord {
    var siteId: Long = 0
    var code: String = ""
    var name: String = ""
    var percentOff: Int = 0
    var amountOff: BigDecimal = BigDecimal.ZERO
}

/** A pass (pricing option) a member bought. */
class PassRecord {
    var memberId: String = ""
    var siteId: Long = 0
    var catalogItemId: String = ""
    var name: String = ""
    var sessionsRemaining: Int = 0
    var purchased: String = ""
    var expires: String = ""
}

/** A sale: what a checked-out cart bought and how it was paid. */
class SaleRecord(val id: Long, val memberId: String, val siteId: Long, val total: BigDecimal, val payments: List<Pair<String, BigDecimal>>)

class SalesStore(private val store: ServerStore) {

    class Seed {
        var salesCatalog: MutableList<JsonObject> = mutableListOf()
        var salesWallets: MutableList<SalesWalletRecord> = mutableListOf()
        var giftCards: MutableList<GiftCardRecord> = mutableListOf()
        var promoCodes: MutableList<PromoCodeRecord> = mutableListOf()
    }

    val items = mutableListOf<SalesItemRecord>()
    val packages = mutableListOf<SalesPackageRecord>()
    val wallets: MutableList<SalesWalletRecord>
    val giftCards: MutableList<GiftCardRecord>
    val promoCodes: MutableList<PromoCodeRecord>
    val passes: MutableList<PassRecord>
    val sales = mutableListOf<SaleRecord>()
    /** Stripe payment intents opened for carts (id to cancelled). */
    val paymentIntents = mutableMapOf<String, Boolean>()

    private val ids = AtomicLong(70_000)
    private val carts = mutableMapOf<Pair<String, Long>, ServerCart>()

    init {
        val file = File(System.getProperty(ServerStore.DATA_FILE_PROPERTY, "stubs/server-data.json"))
        val seed = file.reader().use { Gson().fromJson(it, Seed::class.java) }
        for (entry in seed.salesCatalog) {
            if (entry.has("autopayPrice")) packages.add(Gson().fromJson(entry, SalesPackageRecord::class.java))
            else items.add(Gson().fromJson(entry, SalesItemRecord::class.java))
        }
        wallets = seed.salesWallets
        giftCards = seed.giftCards
        promoCodes = seed.promoCodes
        passes = mutableListOf()
    }

    fun nextId(): Long = ids.incrementAndGet()

    // --- carts -------------------------------------------------------------------------------------------------------------

    class CartLine(val id: String, val item: SalesItemRecord, var quantity: Int)

    class CartPackageLine(val id: String, val pack: SalesPackageRecord, var startDate: LocalDate, var contractCardId: Long?, var signed: Boolean = false)

    class CartDiscount(val id: String, val promo: PromoCodeRecord)

    /** A payment on a cart: [type] "CreditCard", "Account", "GiftCard" or a third-party type, [methodId] the card's or gift card's id. */
    class CartPayment(val id: String, val type: String, val methodId: Long, var amount: BigDecimal, val method: JsonObject)

    class ServerCart(val id: String, val memberId: String, val siteId: Long) {
        var state: String = "Created"
        val lines = mutableListOf<CartLine>()
        val packageLines = mutableListOf<CartPackageLine>()
        val discounts = mutableListOf<CartDiscount>()
        val payments = mutableListOf<CartPayment>()
        var failure: String? = null
    }

    @Synchronized
    fun cart(memberId: String, siteId: Long): ServerCart =
        carts.getOrPut(memberId to siteId) { ServerCart("cart-" + nextId(), memberId, siteId) }

    /**
     * The cart as the member's app next reads it: a checked-out (locked) cart is sold on that read and shows as finalized
     * (or failed) on the next one; a finalized cart is then replaced by a new one, a failed one opens again.
     */
    @Synchronized
    fun readCart(memberId: String, siteId: Long): ServerCart {
        val cart = cart(memberId, siteId)
        when (cart.state) {
            "Locked" -> {
                finalize(cart)
                cart.state = if (cart.failure != null) "PaymentFailed" else "Finalized"
                return cart.copyState("Locked")
            }
            "Finalized" -> carts.remove(memberId to siteId)
            "PaymentFailed" -> {
                cart.state = "Created"
                return cart.copyState("PaymentFailed").also { cart.failure = null }
            }
        }
        return cart
    }

    private fun ServerCart.copyState(shown: String): ServerCart = ServerCart(id, memberId, siteId).also {
        it.state = shown
        it.lines.addAll(lines)
        it.packageLines.addAll(packageLines)
        it.discounts.addAll(discounts)
        it.payments.addAll(payments)
        it.failure = failure
    }

    @Synchronized
    fun abandon(memberId: String, siteId: Long) {
        val cart = carts[memberId to siteId] ?: return
        if (cart.state == "Created" || cart.state == "PaymentFailed") carts.remove(memberId to siteId)
    }

    // --- totals ------------------------------------------------------------------------------------------------------------

    fun subtotal(cart: ServerCart): BigDecimal =
        cart.lines.fold(BigDecimal.ZERO) { sum, line -> sum + line.item.price * BigDecimal(line.quantity) } +
            cart.packageLines.fold(BigDecimal.ZERO) { sum, line -> sum + line.pack.price }

    /** What each promotion takes off, in the order they were applied (never more than is left). */
    fun discountAmounts(cart: ServerCart): Map<String, BigDecimal> {
        var left = subtotal(cart)
        return cart.discounts.associate { discount ->
            val off = (if (discount.promo.percentOff > 0) left * BigDecimal(discount.promo.percentOff) / BigDecimal(100) else discount.promo.amountOff)
                .setScale(2, RoundingMode.HALF_UP).min(left)
            left -= off
            discount.id to off
        }
    }

    fun total(cart: ServerCart): BigDecimal = subtotal(cart) - discountAmounts(cart).values.fold(BigDecimal.ZERO, BigDecimal::add)

    fun paid(cart: ServerCart): BigDecimal = cart.payments.fold(BigDecimal.ZERO) { sum, payment -> sum + payment.amount }

    // --- payment methods -------------------------------------------------------------------------------------------------

    @Synchronized
    fun wallet(memberId: String, siteId: Long): SalesWalletRecord =
        wallets.find { it.memberId == memberId && it.siteId == siteId }
            ?: SalesWalletRecord().also { it.memberId = memberId; it.siteId = siteId; wallets.add(it) }

    fun cardExpired(card: StoredCardRecord): Boolean =
        runCatching { YearMonth.parse(card.expires).isBefore(YearMonth.from(LocalDate.now())) }.getOrDefault(false)

    @Synchronized
    fun giftCard(siteId: Long, number: String): GiftCardRecord? = giftCards.find { it.siteId == siteId && it.number == number }

    /**
     * Checks out [cart]: the payments must cover the total and each must still be good (balances, cards). The sale is made
     * when the app next reads the cart (it is locked meanwhile); a card the bank declines fails it without charging anything.
     */
    @Synchronized
    fun checkout(cart: ServerCart): String? {
        if (cart.state != "Created") return "CartNotOpen"
        if (cart.lines.isEmpty() && cart.packageLines.isEmpty()) return "CartEmpty"
        if (paid(cart) < total(cart)) return "InsufficientPayment"
        if (cart.packageLines.any { !it.signed && it.pack.contractText.isNotBlank() }) return "ContractNotSigned"
        cart.state = "Locked"
        return null
    }

    private fun finalize(cart: ServerCart) {
        val wallet = wallet(cart.memberId, cart.siteId)
        val declined = cart.payments.any { payment -> payment.type == "CreditCard" && wallet.cards.find { it.id == payment.methodId }?.declines == true }
        if (declined) {
            cart.failure = "CardDeclined"
            return
        }
        for (payment in cart.payments) {
            when (payment.type) {
                "Account" -> wallet.accountCredit -= payment.amount
                "GiftCard" -> giftCards.find { it.id == payment.methodId }?.let { it.balance -= payment.amount }
            }
        }
        val today = LocalDate.now()
        for (line in cart.lines) repeat(line.quantity) { addPass(cart, line.item, today) }
        for (line in cart.packageLines) line.pack.itemIds.mapNotNull { id -> items.find { it.id == id } }.forEach { addPass(cart, it, line.startDate) }
        sales.add(SaleRecord(nextId(), cart.memberId, cart.siteId, total(cart), cart.payments.map { it.type to it.amount }))
    }

    private fun addPass(cart: ServerCart, item: SalesItemRecord, start: LocalDate) {
        passes.add(PassRecord().also {
            it.memberId = cart.memberId
            it.siteId = cart.siteId
            it.catalogItemId = item.id
            it.name = item.name
            it.sessionsRemaining = item.sessionCount
            it.purchased = start.toString()
            it.expires = start.plusDays(item.validDays.toLong()).toString()
        })
        // The member's passes page lists it (the seed's "passes", in the app's pass shape).
        store.data.passes.add(MemberPassRecord().also {
            it.memberId = cart.memberId
            it.id = nextId()
            it.name = item.name
            it.siteId = cart.siteId
            it.siteName = store.site(cart.siteId)?.name.orEmpty()
            it.isUnlimited = false
            it.sessionsRemaining = item.sessionCount
            it.totalSessions = item.sessionCount
            it.activatedDate = start.atStartOfDay().toString() + ":00"
            it.paymentDate = LocalDate.now().atStartOfDay().toString() + ":00"
            it.expirationDate = start.plusDays(item.validDays.toLong()).atTime(23, 59).toString() + ":00"
        })
    }
}
