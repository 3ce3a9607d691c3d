// Server stand-in (the vendor's business and Connect APIs): the member's sites, passes, payment methods, account
// balance and purchase history, from the seeded `passes`, `wallets` and `giftCards` (the payment methods the checkout uses too).
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * For member `userId`:
 * - `GET /rest/wallet/{userId}/sites`: the sites where the member is a client (has a wallet).
 * - `GET /rest/wallet/{userId}/passes?siteIds=&active=&page=&size=&sort=&ascending=`: one page (from 0) of the member's
 *   active or inactive passes at those sites, sorted by `expiration_date`, `payment_date`, `id` or `is_active`.
 * - `GET /rest/wallet/{userId}/paymentmethods?siteId=`: cards, gift cards and the account (with its balance).
 * - `GET /rest/wallet/{userId}/balance?siteId=`: the account alone.
 * - `DELETE /rest/wallet/{userId}/paymentmethods/{compositeId}`: removes a card kept at the studio (403 for others).
 * - `POST /rest/wallet/{userId}/paymentmethods?siteId=` `{cardHolder, cardNumber, expirationMonth, expirationYear, cvv,
 *   postalCode, keepAtStudio}`: stores a card; 400 with the reason for an invalid number, an expired card or a
 *   missing security code.
 * And, for [EnrollmentHandler], `GET /api/User/{userId}/PurchaseHistory?startDate=&endDate=&sortDescending=` (header
 * `siteId`): the member's purchases at the site between the two dates.
 */
class WalletHandler(private val store: ServerStore) : HttpHandler {
    private val gson = Gson()

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val userId = segments.firstOrNull()?.takeIf { id -> store.data.members.any { it.id == id } }
            ?: return exchange.respondError(404, "UserNotFound", "No user ${segments.firstOrNull()}")
        val query = exchange.queryParameters()
        val siteId = query["siteId"]?.toLongOrNull()
        synchronized(store) {
            when {
                exchange.requestMethod == "GET" && segments.size == 2 && segments[1] == "sites" ->
                    exchange.respondJson(200, JsonArray().apply { walletsOf(userId).forEach { add(siteJson(it)) } })
                exchange.requestMethod == "GET" && segments.size == 2 && segments[1] == "passes" -> passes(exchange, userId, query)
                exchange.requestMethod == "GET" && segments.size == 2 && segments[1] == "paymentmethods" && siteId != null ->
                    exchange.respondJson(200, paymentMethods(userId, siteId))
                exchange.requestMethod == "GET" && segments.size == 2 && segments[1] == "balance" && siteId != null ->
                    exchange.respondJson(200, accountJson(wallet(userId, siteId), siteId))
                exchange.requestMethod == "DELETE" && segments.size == 3 && segments[1] == "paymentmethods" ->
                    deleteCard(exchange, userId, segments[2])
                exchange.requestMethod == "POST" && segments.size == 2 && segments[1] == "paymentmethods" && siteId != null ->
                    addCard(exchange, userId, siteId)
                else -> exchange.respondNotFound()
            }
        }
    }

    /** The member's purchases at [siteId] between the `startDate` and `endDate` query dates, newest first if asked. */
    fun purchaseHistory(exchange: HttpExchange, siteId: Long, userId: String) {
        val query = exchange.queryParameters()
        val start = query["startDate"]?.let(::parseQueryDate)
        val end = query["endDate"]?.let(::parseQueryDate)
        val now = LocalDateTime.ofEpochSecond(store.clock() / 1000, 0, ZoneOffset.UTC)
        val purchases = synchronized(store) { wallet(userId, siteId)?.purchases.orEmpty().toList() }
            .map { it to now.toLocalDate().minusDays(it.daysAgo).atTime(12, 0) }
            .filter { (_, at) ->
                val millis = at.toInstant(ZoneOffset.UTC).toEpochMilli()
                (start == null || millis >= start) && (end == null || millis <= end)
            }
            .sortedBy { it.second }
            .let { if (query["sortDescending"] != "false") it.reversed() else it }
        exchange.respondJson(200, JsonArray().apply {
            purchases.forEach { (purchase, at) ->
                add(JsonObject().apply {
                    addProperty("saleId", purchase.saleId)
                    addProperty("name", purchase.name)
                    addProperty("description", purchase.name)
                    addProperty("price", purchase.price)
                    add("sale", JsonObject().apply { addProperty("saleDateTime", at.format(ISO_LOCAL)) })
                })
            }
        })
    }

    private fun walletsOf(userId: String) = store.data.wallets.filter { it.memberId == userId }

    private fun wallet(userId: String, siteId: Long) = store.data.wallets.find { it.memberId == userId && it.siteId == siteId }

    private fun siteName(siteId: Long) = store.site(siteId)?.name.orEmpty()

    private fun siteJson(wallet: WalletRecord) = JsonObject().apply {
        addProperty("id", wallet.siteId)
        addProperty("siteId", wallet.siteId)
        addProperty("siteName", siteName(wallet.siteId))
        addProperty("clientId", wallet.clientId)
        addProperty("connectUserId", wallet.memberId)
    }

    private fun isActive(pass: MemberPassRecord): Boolean {
        val expiry = LocalDateTime.parse(pass.expirationDate, ISO_LOCAL).toInstant(ZoneOffset.UTC).toEpochMilli()
        return expiry > store.clock() && (pass.isUnlimited || pass.sessionsRemaining > 0)
    }

    private fun passes(exchange: HttpExchange, userId: String, query: Map<String, String>) {
        val siteIds = query["siteIds"].orEmpty().split(',').mapNotNull { it.toLongOrNull() }.toSet()
        val active = query["active"] != "false"
        val page = query["page"]?.toIntOrNull() ?: 0
        val size = query["size"]?.toIntOrNull() ?: 20
        val sorted = store.data.passes
            .filter { it.memberId == userId && it.siteId in siteIds && isActive(it) == active }
            .sortedWith(
                when (query["sort"]) {
                    "payment_date" -> compareBy { it.paymentDate.orEmpty() }
                    "id" -> compareBy { it.id }
                    "is_active" -> compareBy<MemberPassRecord> { isActive(it) }
                    else -> compareBy { it.expirationDate }
                }
            )
            .let { if (query["ascending"] == "false") it.reversed() else it }
            .drop(page * size).take(size)
        exchange.respondJson(200, JsonArray().apply {
            sorted.forEach { pass ->
                add(gson.toJsonTree(pass).asJsonObject.apply { remove("memberId") })
            }
        })
    }

    private fun paymentMethods(userId: String, siteId: Long) = JsonArray().apply {
        val wallet = wallet(userId, siteId) ?: return@apply
        wallet.cards.forEach { add(cardJson(it, siteId)) }
        wallet.giftCards.mapNotNull { store.salesStore.giftCard(siteId, it) }.forEach { card ->
            add(JsonObject().apply {
                addProperty("id", card.id)
                addProperty("type", "GiftCard")
                addProperty("externalId", card.number)
                addProperty("balance", card.balance)
                addProperty("subscriberId", siteId)
                addProperty("subscriberName", siteName(siteId))
            })
        }
        add(accountJson(wallet, siteId))
    }

    private fun accountJson(wallet: WalletRecord?, siteId: Long) = JsonObject().apply {
        addProperty("type", "Account")
        addProperty("balance", wallet?.accountCredit ?: BigDecimal.ZERO)
        addProperty("subscriberId", siteId)
        addProperty("subscriberName", siteName(siteId))
    }

    /** The card's expiry as the sales API sends it: the middle of its last month. */
    private fun expiry(card: WalletCardRecord) = LocalDateTime.of(card.expirationYear, card.expirationMonth, 15, 12, 0)

    private fun cardJson(card: WalletCardRecord, siteId: Long) = JsonObject().apply {
        addProperty("id", card.id)
        addProperty("type", "CreditCard")
        addProperty("cardType", card.cardType)
        addProperty("cardLastFour", card.lastFour)
        addProperty("name", card.cardHolder)
        addProperty("expirationDate", expiry(card).atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        addProperty("billingInfoItemId", card.billingInfoId)
        addProperty("subscriberId", siteId)
        addProperty("subscriberName", siteName(siteId))
        add("securePaymentTemplate", JsonObject().apply {
            addProperty("SourceType", if (card.keepAtStudio) "Subscriber" else "Connect")
        })
    }

    /** The id the app gives a card: last four digits, brand and expiry in epoch milliseconds. */
    private fun compositeId(card: WalletCardRecord) =
        "${card.lastFour}_${card.cardType}_${expiry(card).toInstant(ZoneOffset.UTC).toEpochMilli()}"

    private fun deleteCard(exchange: HttpExchange, userId: String, id: String) {
        val (wallet, card) = walletsOf(userId).firstNotNullOfOrNull { wallet ->
            wallet.cards.find { compositeId(it) == id || it.id.toString() == id }?.let { wallet to it }
        } ?: return exchange.respondError(404, "not_found", "No card $id")
        if (!card.keepAtStudio) return exchange.respondError(403, "forbidden", "Only cards on file at the studio can be removed")
        wallet.cards.remove(card)
        exchange.sendResponseHeaders(204, -1)
    }

    private fun addCard(exchange: HttpExchange, userId: String, siteId: Long) {
        val body = exchange.requestBody.bufferedReader().use { gson.fromJson(it, JsonObject::class.java) }
        val number = body.get("cardNumber")?.asString.orEmpty().filter(Char::isDigit)
        val month = body.get("expirationMonth")?.asInt ?: 0
        val year = body.get("expirationYear")?.asInt ?: 0
        val brand = brandOf(number)
        val now = YearMonth.from(LocalDateTime.ofEpochSecond(store.clock() / 1000, 0, ZoneOffset.UTC))
        val refusal = when {
            brand == null || !passesLuhn(number) -> "The card number is invalid"
            month !in 1..12 || YearMonth.of(year, month).isBefore(now) -> "The card has expired"
            body.get("cvv")?.asString.orEmpty().length !in 3..4 -> "The security code is missing"
            else -> null
        }
        if (refusal != null) return exchange.respondText(400, refusal)
        val wallet = store.salesStore.wallet(userId, siteId)
        val card = WalletCardRecord().apply {
            id = (store.data.wallets.flatMap { it.cards }.maxOfOrNull { it.id } ?: 0) + 1
            cardType = brand!!
            lastFour = number.takeLast(4)
            expirationMonth = month
            expirationYear = year
            cardHolder = body.get("cardHolder")?.asString.orEmpty()
            postalCode = body.get("postalCode")?.asString.orEmpty()
            keepAtStudio = body.get("keepAtStudio")?.asBoolean ?: true
        }
        wallet.cards += card
        exchange.respondJson(200, cardJson(card, siteId))
    }

    private fun HttpExchange.respondText(status: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        responseHeaders.set("Content-Type", "text/plain; charset=utf-8")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private fun brandOf(digits: String): String? = when {
        digits.length !in 13..19 -> null
        digits.startsWith("34") || digits.startsWith("37") -> "AmericanExpress"
        digits.startsWith("4") -> "Visa"
        digits.take(2).toInt() in 51..55 || digits.take(4).toInt() in 2221..2720 -> "MasterCard"
        digits.startsWith("6011") || digits.startsWith("65") -> "Discover"
        else -> null
    }

    private fun passesLuhn(digits: String) = digits.reversed().mapIndexed { index, char ->
        val digit = char - '0'
        if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum() % 10 == 0

    /** A date as the app writes a `java.util.Date` query value ("2026-12-11T07:30:00", the Connect API's form), or as ISO. */
    private fun parseQueryDate(text: String): Long? =
        runCatching { SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text)!!.time }.getOrNull()
            ?: runCatching { java.time.OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli() }.getOrNull()

    companion object {
        private val ISO_LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    }
}
