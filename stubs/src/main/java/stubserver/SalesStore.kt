// Server stand-in (the vendor's sales API): promotion codes, carts, sales and the passes bought (also kept as the member's passes,
// key "passes"); the pricing options are the Buy tab's catalog ("catalogOptions"), the members' payment methods, credit and gift
// cards those of the wallet ("wallets", "giftCards"); the promotion codes are seeded from the key "promoCodes" of the seed file.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.atomic.AtomicLong

/** A pricing option of a site (an item of the catalog, `catalogOptions`): [sessionCount] visits valid for [validDays] days from purchase. */
class SalesItemRecord {
    var siteId: Long = 0
    var id: String = ""
    var name: String = ""
    var price: BigDecimal = BigDecimal.ZERO
    var sessionCount: Int = 1
    var validDays: Int = 30
}

/** A contract package of a site (a package of the catalog): [price] paid today, then [autopayPrice] every [autopaySchedule] [numberOfAutopays] times. */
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

    /** The first day from [date] on that the contract can start (its start days). */
    fun alignStart(date: LocalDate): LocalDate = when (startType) {
        "FirstOfMonth" -> if (date.dayOfMonth == 1) date else date.withDayOfMonth(1).plusMonths(1)
        "FifteenthOfMonth" -> if (date.dayOfMonth <= 15) date.withDayOfMonth(15) else date.withDayOfMonth(15).plusMonths(1)
        else -> date
    }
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
    /** The same pass on the member's passes page (`passes`). */
    var memberPassId: Long = 0
}

/** A sale: what a checked-out cart bought and how it was paid. */
class SaleRecord(val id: Long, val memberId: String, val siteId: Long, val total: BigDecimal, val payments: List<Pair<String, BigDecimal>>)

class SalesStore(private val store: ServerStore) {

    class Seed {
        var promoCodes: MutableList<PromoCodeRecord> = mutableListOf()
    }

    /** The catalog's items, those of its packages included. */
    val items: List<SalesItemRecord>
        get() = synchronized(store) {
            store.data.catalogOptions.flatMap { option ->
                (listOfNotNull(option.item) + option.catalogPackage?.getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty())
                    .map { item(option.siteId, it) }
            }
        }

    /** The catalog's packages. */
    val packages: List<SalesPackageRecord>
        get() = synchronized(store) { store.data.catalogOptions.mapNotNull { option -> option.catalogPackage?.let { pack(option.siteId, it) } } }

    val wallets: MutableList<WalletRecord> get() = store.data.wallets
    val giftCards: MutableList<GiftCardRecord> get() = store.data.giftCards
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
        promoCodes = seed.promoCodes
        passes = mutableListOf()
    }

    fun nextId(): Long = ids.incrementAndGet()

    private fun item(siteId: Long, json: JsonObject) = SalesItemRecord().also {
        it.siteId = siteId
        it.id = json.get("id").asString
        it.name = json.get("name").asString
        it.price = (json.get("salePrice") ?: json.get("price"))?.asBigDecimal ?: BigDecimal.ZERO
        it.sessionCount = json.get("sessionCount")?.asInt ?: 1
        it.validDays = json.get("validDays")?.asInt ?: 30
    }

    private fun pack(siteId: Long, json: JsonObject) = SalesPackageRecord().also {
        val contract = json.getAsJsonObject("contractTemplate") ?: JsonObject()
        val pricing = json.getAsJsonObject("pricing") ?: JsonObject()
        it.siteId = siteId
        it.id = json.get("id").asInt
        it.name = json.get("name").asString
        it.description = contract.get("description")?.asString.orEmpty()
        it.contractText = contract.get("contractText")?.asString.orEmpty()
        contract.get("startType")?.let { type -> it.startType = type.asString }
        it.price = pricing.get("basePrice")?.asBigDecimal ?: BigDecimal.ZERO
        it.autopayPrice = pricing.get("autopayPrice")?.asBigDecimal ?: BigDecimal.ZERO
        contract.get("autopaySchedule")?.let { schedule -> it.autopaySchedule = schedule.asString }
        contract.get("numberOfAutopays")?.let { count -> it.numberOfAutopays = count.asInt }
        it.itemIds = json.getAsJsonArray("items")?.map { item -> item.asJsonObject.get("id").asString }.orEmpty().toMutableList()
    }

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

    /** The member's wallet at the site (the one the Profile tab shows), opened when the member first pays there. */
    fun wallet(memberId: String, siteId: Long): WalletRecord = synchronized(store) {
        wallets.find { it.memberId == memberId && it.siteId == siteId }
            ?: WalletRecord().also { it.memberId = memberId; it.siteId = siteId; it.clientId = "client-$memberId-$siteId"; wallets.add(it) }
    }

    fun cardExpired(card: WalletCardRecord): Boolean =
        YearMonth.of(card.expirationYear, card.expirationMonth).isBefore(YearMonth.from(LocalDate.now()))

    fun giftCard(siteId: Long, number: String): GiftCardRecord? = synchronized(store) { giftCards.find { it.siteId == siteId && it.number == number } }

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
        val memberPassId = nextId()
        passes.add(PassRecord().also {
            it.memberPassId = memberPassId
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
            it.id = memberPassId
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
