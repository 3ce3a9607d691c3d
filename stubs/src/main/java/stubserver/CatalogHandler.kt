// Server stand-in (the vendor's sales API): a site's service categories and its catalog of pricing options (the catalog the
// checkout's cart sells from too, see SalesStore).
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.LocalDate
import java.util.UUID

/** A service category of a site's catalog; [type] is its program type ("Class", "Appointment", "Enrollment"). */
class CatalogCategoryRecord {
    var siteId: Long = 0
    var id: Long = 0
    var name: String = ""
    var type: String = "Class"
}

/**
 * A pricing option of a site's catalog in the category [categoryId]: a catalog [item] or a [catalogPackage] (a contract
 * when it has a `contractTemplate`), as the sales API sends them. It pays for classes of [programIds]; [usedAtLocationIds] are the
 * locations it can be used at (every location when empty). The cart also reads each item's `validDays` and the contract
 * template's `contractText`, which the catalog's answers leave out.
 */
class CatalogOptionRecord {
    var siteId: Long = 0
    var categoryId: Long = 0
    var programIds: MutableList<Long> = mutableListOf()
    var usedAtLocationIds: MutableList<Int> = mutableListOf()
    var item: JsonObject? = null
    @SerializedName("package")
    var catalogPackage: JsonObject? = null

    val price: Double
        get() = item?.get("salePrice")?.asDouble ?: item?.get("price")?.asDouble
            ?: catalogPackage?.getAsJsonObject("pricing")?.get("basePrice")?.asDouble ?: 0.0

    /** A package with a contract template is a contract (autopay). */
    val isContract: Boolean
        get() = catalogPackage?.get("contractTemplate")?.isJsonObject == true
}

/**
 * The sales API's catalog under `/api/sales/sites/{siteId}/`:
 * - `GET servicecategories`: `{categories: [{id, name, type}], hasContracts}` (whether the site sells contracts);
 * - `GET catalog?filter=…&skip=&take=`: a page `{skip, take, items: [{item}|{package}]}` of the options matching the
 *   OData filter (`ServiceCategoryId eq n`, `ItemType eq 'Package'`, `HasContract eq true`, `UsedAtLocationId eq n`,
 *   joined by `and`), by price;
 * - `POST catalogfeeds` with `{serviceId, count, type}`: prepares the feed of the options that pay for the class
 *   `serviceId` (its series' program) and answers `{catalogFeedId, expiresIn}`; 404 for an unknown class;
 * - `GET catalogfeeds/{feedId}?skip=&take=`: a page of that feed.
 * Other requests under `/api/sales/` go to [next] (the cart's handler), else 404.
 */
class CatalogHandler(private val store: ServerStore, private val next: HttpHandler? = null) : HttpHandler {
    private val feeds = mutableMapOf<String, List<CatalogOptionRecord>>()

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val siteId = segments.takeIf { it.size >= 3 && it[0] == "sites" }?.get(1)?.toLongOrNull()
        val path = segments.drop(2)
        val query = exchange.queryParameters()
        when {
            siteId == null -> next?.handle(exchange) ?: exchange.respondNotFound()
            exchange.requestMethod == "GET" && path == listOf("servicecategories") -> exchange.respondJson(200, categories(siteId))
            exchange.requestMethod == "GET" && path == listOf("catalog") -> {
                val options = synchronized(store) { store.data.catalogOptions.filter { it.siteId == siteId } }
                    .filter { option -> conditions(query["filter"].orEmpty()).all { (field, value) -> option.matches(field, value) } }
                exchange.respondJson(200, page(options.sortedBy { it.price }, query, null))
            }
            exchange.requestMethod == "POST" && path == listOf("catalogfeeds") -> {
                val body = exchange.requestBody.bufferedReader(Charsets.UTF_8).use { Gson().fromJson(it, JsonObject::class.java) }
                val classId = body?.get("serviceId")?.takeIf { !it.isJsonNull }?.asString?.toLongOrNull()
                    ?: return exchange.respondNotFound()
                val programId = synchronized(store) { store.classStore.classById(classId)?.series?.programId }
                    ?: return exchange.respondNotFound()
                val options = synchronized(store) {
                    store.data.catalogOptions.filter { it.siteId == siteId && programId in it.programIds }
                }.sortedBy { it.price }
                val feedId = UUID.randomUUID().toString()
                synchronized(feeds) { feeds[feedId] = options }
                exchange.respondJson(200, JsonObject().apply {
                    addProperty("catalogFeedId", feedId)
                    addProperty("expiresIn", 600)
                })
            }
            exchange.requestMethod == "GET" && path.size == 2 && path[0] == "catalogfeeds" -> {
                val options = synchronized(feeds) { feeds[path[1]] } ?: return exchange.respondNotFound()
                exchange.respondJson(200, page(options, query, path[1]))
            }
            else -> next?.handle(exchange) ?: exchange.respondNotFound()
        }
    }

    private fun categories(siteId: Long): JsonObject = synchronized(store) {
        JsonObject().apply {
            add("categories", Gson().toJsonTree(store.data.catalogCategories.filter { it.siteId == siteId }.map {
                mapOf("id" to it.id, "name" to it.name, "type" to it.type)
            }))
            addProperty("hasContracts", store.data.catalogOptions.any { it.siteId == siteId && it.isContract })
        }
    }

    private fun page(options: List<CatalogOptionRecord>, query: Map<String, String>, feedId: String?): JsonObject {
        val skip = query["skip"]?.toIntOrNull() ?: 0
        val take = query["take"]?.toIntOrNull() ?: 50
        return JsonObject().apply {
            feedId?.let { addProperty("catalogFeedId", it) }
            addProperty("skip", skip)
            addProperty("take", take)
            add("items", JsonArray().apply {
                options.drop(skip).take(take).forEach { option ->
                    add(JsonObject().apply {
                        option.item?.let { add("item", shown(it)) }
                        option.catalogPackage?.let { pack ->
                            add("package", pack.deepCopy().also { copy ->
                                copy.getAsJsonObject("contractTemplate")?.apply {
                                    remove("contractText")
                                    // The contract's first start date, as the cart would start it today
                                    store.salesStore.packages.find { it.siteId == option.siteId && it.id == pack.get("id").asInt }
                                        ?.let { addProperty("startDate", it.alignStart(LocalDate.now()).atStartOfDay().format(SalesHandler.DATE_TIME)) }
                                }
                                copy.getAsJsonArray("items")?.let { items -> copy.add("items", JsonArray().apply { items.forEach { add(shown(it.asJsonObject)) } }) }
                            })
                        }
                    })
                }
            })
        }
    }

    /** A catalog item as the catalog answers it (without the cart's `validDays`). */
    private fun shown(item: JsonObject): JsonObject = item.deepCopy().apply { remove("validDays") }

    /** The `field eq value` conditions of an OData filter joined by `and` (parentheses dropped, quotes removed). */
    private fun conditions(filter: String): List<Pair<String, String>> =
        filter.replace("(", "").replace(")", "").split(" and ").mapNotNull { condition ->
            val parts = condition.trim().split(" eq ", limit = 2)
            if (parts.size == 2) parts[0].trim() to parts[1].trim().trim('\'') else null
        }

    private fun CatalogOptionRecord.matches(field: String, value: String): Boolean = when (field) {
        "ServiceCategoryId" -> categoryId.toString() == value
        "ItemType" -> if (value == "Package") catalogPackage != null else item != null
        "HasContract" -> isContract.toString() == value
        "UsedAtLocationId" -> usedAtLocationIds.isEmpty() || usedAtLocationIds.any { it.toString() == value }
        else -> true
    }
}
