// Server stand-in (the vendor's sales API): carts, payments and checkout under /api/sales/sites/{siteId}/, answered from SalesStore.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.math.BigDecimal
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The sales API for the member (bearer token, or the family member named by `userId`) at site {siteId}:
 * `GET paymentconfiguration` (currency, accepted cards, the member's cards, account credit and redeemed gift cards),
 * `GET billinginfo`, `GET giftcards/{number}` (404 unknown), `GET client`;
 * the cart: `GET cart` (a checked-out cart is sold on the next read: Locked, then Finalized, then a new cart), `DELETE cart`
 * (abandon), `POST cart/items {catalogItemId, quantity}`, `POST cart/packages` (a contract package), `PUT cart/packages/{id}`
 * (start date, autopay card), `POST cart/packages/{id}/signature` (PNG), `POST cart/discounts {promoCode}` (400 InvalidPromoCode),
 * `DELETE cart/discounts/{id}`, `POST|PUT cart/payments[/{id}] {paymentMethod, amount}` (an amount beyond the balance or what is
 * due is refused), `DELETE cart/payments/{id}`, `POST cart/checkout` (400 InsufficientPayment when the payments do not cover the
 * total; a card the bank declines fails the sale), `POST cart/stripepayment` and `DELETE cart/stripepayment/{id}` (Stripe payment
 * intents for third-party methods).
 */
class SalesHandler(private val store: ServerStore) : HttpHandler {
    private val sales get() = store.salesStore
    private val gson = Gson()
    private val alternatePayments = AlternatePayments()

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (segments.size < 3 || segments[0] != "sites") return exchange.respondNotFound()
        val siteId = segments[1].toLongOrNull() ?: return exchange.respondNotFound()
        val member = member(exchange) ?: return exchange.respondError(401, "invalid_token", "A member's access token is required")
        val path = segments.drop(2)
        val method = exchange.requestMethod
        synchronized(store) {
            when {
                method == "GET" && path == listOf("paymentconfiguration") -> exchange.respondJson(200, configuration(member, siteId))
                method == "GET" && path == listOf("billinginfo") -> exchange.respondJson(200, JsonArray().apply {
                    sales.wallet(member, siteId).cards.forEach { card -> add(JsonObject().apply { addProperty("id", card.id); addProperty("cardLastFour", card.lastFour) }) }
                })
                method == "GET" && path.size == 2 && path[0] == "giftcards" -> giftCard(exchange, member, siteId, path[1])
                method == "GET" && path == listOf("client") -> exchange.respondJson(200, JsonObject().apply {
                    add("client", JsonObject().apply { add("id", JsonObject().apply { addProperty("value", member) }) })
                })
                path[0] == "cart" -> cart(exchange, member, siteId, method, path.drop(1))
                else -> exchange.respondNotFound()
            }
        }
    }

    private fun member(exchange: HttpExchange): String? {
        exchange.queryParameters()["userId"]?.let { return it }
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        return store.accessToken(IssuedToken.storedValue(bearer))?.memberId
    }

    private fun body(exchange: HttpExchange): JsonObject =
        exchange.requestBody.bufferedReader(Charsets.UTF_8).use { it.readText() }.let { if (it.isBlank()) JsonObject() else gson.fromJson(it, JsonObject::class.java) }

    private fun cart(exchange: HttpExchange, member: String, siteId: Long, method: String, path: List<String>) {
        val cart = sales.cart(member, siteId)
        when {
            method == "GET" && path.isEmpty() -> exchange.respondJson(200, cartJson(sales.readCart(member, siteId)))
            method == "DELETE" && path.isEmpty() -> {
                sales.abandon(member, siteId)
                exchange.respondJson(200, JsonObject().apply { addProperty("statusCode", 200) })
            }
            cart.state != "Created" -> exchange.respondError(409, "CartNotOpen", "The cart is being checked out")
            method == "POST" && path == listOf("items") -> addItem(exchange, cart)
            method == "POST" && path == listOf("packages") -> addPackage(exchange, cart)
            method == "PUT" && path.size == 2 && path[0] == "packages" -> updatePackage(exchange, cart, path[1])
            method == "POST" && path.size == 3 && path[0] == "packages" && path[2] == "signature" -> {
                val line = cart.packageLines.find { it.id == path[1] } ?: return exchange.respondNotFound()
                val png = exchange.requestBody.readBytes()
                if (png.size < 8 || png[1] != 'P'.code.toByte()) return exchange.respondError(400, "InvalidSignature", "The signature must be a PNG image")
                line.signed = true
                exchange.respondJson(200, JsonObject())
            }
            method == "POST" && path == listOf("discounts") -> {
                val code = body(exchange).get("promoCode")?.asString.orEmpty().trim()
                val promo = sales.promoCodes.find { it.siteId == cart.siteId && it.code.equals(code, ignoreCase = true) }
                    ?: return exchange.respondError(400, "InvalidPromoCode", "The promo code $code is not valid")
                if (cart.discounts.any { it.promo === promo }) return exchange.respondError(400, "PromoCodeNotApplicable", "The promo code is already applied")
                val discount = SalesStore.CartDiscount("discount-" + sales.nextId(), promo)
                cart.discounts.add(discount)
                trimPayments(cart)
                exchange.respondJson(200, discountJson(discount))
            }
            method == "DELETE" && path.size == 2 && path[0] == "discounts" -> {
                if (!cart.discounts.removeIf { it.id == path[1] }) return exchange.respondNotFound()
                exchange.respondJson(200, JsonObject())
            }
            (method == "POST" && path == listOf("payments")) || (method == "PUT" && path.size == 2 && path[0] == "payments") ->
                putPayment(exchange, cart, path.getOrNull(1))
            method == "DELETE" && path.size == 2 && path[0] == "payments" -> {
                if (!cart.payments.removeIf { it.id == path[1] }) return exchange.respondNotFound()
                exchange.respondJson(200, JsonObject().apply { addProperty("statusCode", 200) })
            }
            method == "POST" && path == listOf("checkout") -> {
                val refusal = sales.checkout(cart) ?: return exchange.respondJson(200, JsonObject().apply { addProperty("statusCode", 202) })
                exchange.respondError(400, refusal, "The cart cannot be checked out: $refusal")
            }
            method == "POST" && path == listOf("stripepayment") -> {
                val id = "pi_" + sales.nextId()
                sales.paymentIntents[id] = false
                exchange.respondJson(200, JsonObject().apply {
                    addProperty("clientSecret", "${id}_secret")
                    addProperty("publishableKey", "pk_stand_in")
                    addProperty("paymentIntentId", id)
                    addProperty("redirectUrl", "https://payments.stand-in.example/pay/$id")
                    addProperty("merchantName", store.site(cart.siteId)?.name)
                })
            }
            method == "DELETE" && path.size == 2 && path[0] == "stripepayment" -> {
                if (sales.paymentIntents.replace(path[1], true) == null) return exchange.respondNotFound()
                exchange.respondJson(200, JsonObject().apply { addProperty("statusCode", 200) })
            }
            else -> exchange.respondNotFound()
        }
    }

    private fun addItem(exchange: HttpExchange, cart: SalesStore.ServerCart) {
        val request = body(exchange)
        val itemId = request.get("catalogItemId")?.asString
        val item = sales.items.find { it.siteId == cart.siteId && it.id == itemId }
            ?: return exchange.respondError(404, "ItemNotFound", "No pricing option $itemId at this site")
        val quantity = request.get("quantity")?.asInt?.coerceAtLeast(1) ?: 1
        val line = cart.lines.find { it.item.id == item.id }?.also { it.quantity += quantity }
            ?: SalesStore.CartLine("item-" + sales.nextId(), item, quantity).also { cart.lines.add(it) }
        exchange.respondJson(200, lineJson(cart, line))
    }

    private fun addPackage(exchange: HttpExchange, cart: SalesStore.ServerCart) {
        val request = body(exchange)
        val packageId = request.getAsJsonObject("catalogPackage")?.get("id")?.asInt ?: request.get("catalogPackageId")?.asInt
        val pack = sales.packages.find { it.siteId == cart.siteId && it.id == packageId }
            ?: return exchange.respondError(404, "PackageNotFound", "No package $packageId at this site")
        val line = SalesStore.CartPackageLine("package-" + sales.nextId(), pack, pack.alignStart(LocalDate.now()), null)
        cart.packageLines.removeIf { it.pack.id == pack.id }
        cart.packageLines.add(line)
        exchange.respondJson(200, packageJson(line))
    }

    /** The member changed the contract's start date (aligned to the contract's start days; not in the past) or its autopay card. */
    private fun updatePackage(exchange: HttpExchange, cart: SalesStore.ServerCart, id: String) {
        val line = cart.packageLines.find { it.id == id } ?: return exchange.respondNotFound()
        val request = body(exchange)
        request.getAsJsonObject("catalogPackage")?.getAsJsonObject("contractTemplate")?.get("startDate")?.asString?.let { text ->
            val date = LocalDate.parse(text.take(10))
            if (date.isBefore(LocalDate.now())) return exchange.respondError(400, "InvalidStartDate", "A contract cannot start in the past")
            line.startDate = line.pack.alignStart(date)
        }
        request.getAsJsonObject("contractPaymentMethod")?.get("id")?.asLong?.let { cardId ->
            if (sales.wallet(cart.memberId, cart.siteId).cards.none { it.id == cardId }) return exchange.respondError(400, "InvalidPaymentMethod", "Unknown card")
            line.contractCardId = cardId
        }
        exchange.respondJson(200, packageJson(line))
    }

    private fun putPayment(exchange: HttpExchange, cart: SalesStore.ServerCart, existingId: String?) {
        val request = body(exchange)
        val method = request.getAsJsonObject("paymentMethod") ?: return exchange.respondError(400, "InvalidPaymentMethod", "No payment method")
        val type = method.get("type")?.asString.orEmpty()
        val methodId = method.get("id")?.asLong ?: 0
        val existing = existingId?.let { id -> cart.payments.find { it.id == id } ?: return exchange.respondNotFound() }
        val due = sales.total(cart) - sales.paid(cart) + (existing?.amount ?: BigDecimal.ZERO)
        val amount = request.get("amount")?.asBigDecimal ?: due
        if (amount.signum() < 0 || amount > due) return exchange.respondError(400, "AmountExceedsTotal", "The payment is more than is due")
        val wallet = sales.wallet(cart.memberId, cart.siteId)
        val stored: JsonObject = when (type) {
            "Account" -> {
                if (amount > wallet.accountCredit) return exchange.respondError(400, "InsufficientBalance", "The account credit does not cover the payment")
                accountJson(wallet)
            }
            "GiftCard" -> {
                val card = sales.giftCards.find { it.id == methodId && it.siteId == cart.siteId }
                    ?: return exchange.respondError(404, "GiftCardNotFound", "Unknown gift card")
                if (amount > card.balance) return exchange.respondError(400, "InsufficientBalance", "The gift card does not cover the payment")
                giftCardJson(card)
            }
            "CreditCard" -> {
                val card = wallet.cards.find { it.id == methodId } ?: return exchange.respondError(400, "InvalidPaymentMethod", "Unknown card")
                if (sales.cardExpired(card)) return exchange.respondError(400, "CardExpired", "The card has expired")
                cardJson(card)
            }
            else -> {
                if (type !in setOf("GooglePay", "PayNow", "WeChatPay", "Ideal")) return exchange.respondError(400, "InvalidPaymentMethod", "Unknown payment type $type")
                method
            }
        }
        val payment = existing?.also { it.amount = amount }
            ?: SalesStore.CartPayment("payment-" + sales.nextId(), type, methodId, amount, stored).also { cart.payments.add(it) }
        exchange.respondJson(200, paymentJson(payment))
    }

    /** After a promotion lowers the total, no payment pays more than is due. */
    private fun trimPayments(cart: SalesStore.ServerCart) {
        var left = sales.total(cart)
        for (payment in cart.payments) {
            payment.amount = payment.amount.min(left)
            left -= payment.amount
        }
        cart.payments.removeIf { it.amount.signum() == 0 }
    }

    private fun giftCard(exchange: HttpExchange, member: String, siteId: Long, number: String) {
        val card = sales.giftCard(siteId, number) ?: return exchange.respondError(404, "GiftCardNotFound", "No gift card $number")
        val wallet = sales.wallet(member, siteId)
        if (card.number !in wallet.giftCards) wallet.giftCards.add(card.number)
        exchange.respondJson(200, giftCardJson(card))
    }

    // --- JSON --------------------------------------------------------------------------------------------------------------

    private fun configuration(member: String, siteId: Long) = JsonObject().apply {
        val wallet = sales.wallet(member, siteId)
        addProperty("currencyCode", "USD")
        add("acceptedCards", JsonArray().apply { add("Visa"); add("MasterCard"); add("AmericanExpress") })
        addProperty("isTaxInclusivePricing", false)
        add("paymentMethods", JsonArray().apply {
            wallet.cards.forEach { add(cardJson(it)) }
            add(accountJson(wallet))
            wallet.giftCards.mapNotNull { sales.giftCard(siteId, it) }.forEach { add(giftCardJson(it)) }
            alternatePayments.methodsJson(siteId).forEach { add(it) }
        })
    }

    private fun cardJson(card: WalletCardRecord) = JsonObject().apply {
        addProperty("id", card.id)
        addProperty("type", "CreditCard")
        addProperty("name", "${card.cardType} ${card.lastFour}")
        addProperty("cardType", card.cardType)
        addProperty("cardLastFour", card.lastFour)
        addProperty("expirationDate", YearMonth.of(card.expirationYear, card.expirationMonth).atEndOfMonth().atTime(23, 59, 59).format(DATE_TIME))
        addProperty("currency", "USD")
    }

    private fun accountJson(wallet: WalletRecord) = JsonObject().apply {
        addProperty("id", 1)
        addProperty("type", "Account")
        addProperty("name", "Account credit")
        addProperty("balance", wallet.accountCredit)
        addProperty("currency", "USD")
    }

    private fun giftCardJson(card: GiftCardRecord) = JsonObject().apply {
        addProperty("id", card.id)
        addProperty("type", "GiftCard")
        addProperty("name", "Gift card")
        addProperty("externalId", card.number)
        addProperty("balance", card.balance)
        addProperty("mode", card.mode)
        addProperty("currency", "USD")
    }

    private fun itemJson(item: SalesItemRecord) = JsonObject().apply {
        addProperty("id", item.id)
        addProperty("name", item.name)
        addProperty("price", item.price)
        addProperty("sessionCount", item.sessionCount)
    }

    private fun lineJson(cart: SalesStore.ServerCart, line: SalesStore.CartLine) = JsonObject().apply {
        addProperty("id", line.id)
        addProperty("itemId", line.item.id)
        addProperty("quantity", line.quantity)
        add("item", itemJson(line.item))
        add("pricing", JsonObject().apply {
            addProperty("price", line.item.price * BigDecimal(line.quantity))
            // the promotions are taken off the first item of the cart
            add("discounts", JsonArray().apply {
                if (cart.lines.firstOrNull() === line) sales.discountAmounts(cart).forEach { (id, amount) ->
                    add(JsonObject().apply { addProperty("cartDiscountItemId", id); addProperty("amount", amount) })
                }
            })
        })
    }

    private fun packageJson(line: SalesStore.CartPackageLine) = JsonObject().apply {
        val pack = line.pack
        addProperty("id", line.id)
        add("catalogPackage", JsonObject().apply {
            addProperty("id", pack.id)
            addProperty("name", pack.name)
            add("items", JsonArray().apply { pack.itemIds.mapNotNull { id -> sales.items.find { it.id == id } }.forEach { add(itemJson(it)) } })
            add("contractTemplate", JsonObject().apply {
                addProperty("description", pack.description)
                addProperty("contractText", pack.contractText)
                addProperty("startType", pack.startType)
                addProperty("startDate", line.startDate.atStartOfDay().format(DATE_TIME))
                addProperty("autopaySchedule", pack.autopaySchedule)
                addProperty("numberOfAutopays", pack.numberOfAutopays)
            })
            add("pricing", JsonObject().apply { addProperty("basePrice", pack.price); addProperty("autopayPrice", pack.autopayPrice) })
        })
        add("pricing", JsonObject().apply {
            addProperty("askingPrice", pack.price)
            addProperty("purchasingPrice", pack.price)
            addProperty("autopayPrice", pack.autopayPrice)
        })
        line.contractCardId?.let { id -> sales.wallets.flatMap { it.cards }.find { it.id == id }?.let { add("contractPaymentMethod", cardJson(it)) } }
    }

    private fun discountJson(discount: SalesStore.CartDiscount) = JsonObject().apply {
        addProperty("id", discount.id)
        add("catalogDiscountItem", JsonObject().apply {
            addProperty("name", discount.promo.name)
            add("properties", JsonObject().apply { addProperty("PromoCode", discount.promo.code) })
        })
    }

    private fun paymentJson(payment: SalesStore.CartPayment) = JsonObject().apply {
        addProperty("id", payment.id)
        addProperty("type", payment.type)
        add("paymentMethod", payment.method)
        add("consumption", JsonObject().apply { addProperty("amount", payment.amount) })
    }

    private fun cartJson(cart: SalesStore.ServerCart): JsonElement = JsonObject().apply {
        val discounts = sales.discountAmounts(cart)
        addProperty("id", cart.id)
        addProperty("state", cart.state)
        add("totals", JsonObject().apply {
            addProperty("sub", sales.subtotal(cart))
            addProperty("tax", BigDecimal.ZERO)
            addProperty("discount", discounts.values.fold(BigDecimal.ZERO, BigDecimal::add))
            addProperty("total", sales.total(cart))
        })
        add("items", JsonArray().apply { cart.lines.forEach { add(lineJson(cart, it)) } })
        add("packages", JsonArray().apply { cart.packageLines.forEach { add(packageJson(it)) } })
        add("discounts", JsonArray().apply { cart.discounts.forEach { add(discountJson(it)) } })
        add("payments", JsonArray().apply { cart.payments.forEach { add(paymentJson(it)) } })
        cart.failure?.let { failure ->
            add("paymentProcessingFailures", JsonObject().apply { add(cart.payments.first().id, JsonObject().apply { addProperty("message", failure) }) })
        }
    }

    companion object {
        val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    }
}
