// Server stand-in (the vendor's Pick-a-Spot API): class spot maps and spot reservations.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Under `/rest/pickaspot/`:
 * - `GET classes/{classInstanceId}/spots`: the class's spot map, `{"spots": [{"id", "number", "taken"}]}` (no spots: no map);
 *   a spot is taken while the visit it was confirmed for stays booked.
 * - `POST classes/{classInstanceId}/reservations` `{"spotId"}` (null: any spot): starts a reservation.
 * - `POST reservations/{reservationId}/confirm` `{"spotId", "visitId"}`: holds the spot for the booked visit;
 *   409 `SpotTaken` when another visit holds it, `NoSpotLeft`, `VisitNotBooked`.
 * - `GET visits/{visitId}/reservation`: the visit's confirmed reservation (404 when none).
 */
class PickASpotHandler(private val store: ServerStore) : HttpHandler {

    private val classes get() = store.classStore

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val post = exchange.requestMethod == "POST"
        when {
            !post && segments.size == 3 && segments[0] == "classes" && segments[2] == "spots" -> {
                val instance = segments[1].toLongOrNull()?.let(classes::classById) ?: return noClass(exchange, segments[1])
                exchange.respondJson(200, JsonObject().apply {
                    addProperty("classInstanceId", instance.id.toString())
                    add("spots", JsonArray().apply {
                        classes.spots(instance).forEach { (spot, taken) ->
                            add(JsonObject().apply {
                                addProperty("id", spot)
                                addProperty("number", spot)
                                addProperty("taken", taken)
                            })
                        }
                    })
                })
            }
            post && segments.size == 3 && segments[0] == "classes" && segments[2] == "reservations" -> {
                val instance = segments[1].toLongOrNull()?.let(classes::classById) ?: return noClass(exchange, segments[1])
                val spot = body(exchange)?.get("spotId")?.takeUnless { it.isJsonNull }?.asString
                val reservation = classes.startReservation(instance, spot)
                    ?: return exchange.respondError(404, "SpotNotFound", "No spot $spot in class ${instance.id}")
                exchange.respondJson(201, reservation.toJson())
            }
            post && segments.size == 3 && segments[0] == "reservations" && segments[2] == "confirm" -> {
                val body = body(exchange)
                val visitId = body?.get("visitId")?.asString?.toLongOrNull()
                    ?: return exchange.respondError(400, "InvalidRequest", "The body must hold a visitId")
                val spot = body.get("spotId")?.takeUnless { it.isJsonNull }?.asString
                val (reservation, refusal) = classes.confirmReservation(segments[1], visitId, spot)
                if (refusal != null) return exchange.respondError(refusal.status, refusal.error, refusal.description)
                exchange.respondJson(200, reservation!!.toJson())
            }
            !post && segments.size == 3 && segments[0] == "visits" && segments[2] == "reservation" -> {
                val reservation = segments[1].toLongOrNull()?.let(classes::reservationOfVisit)
                    ?: return exchange.respondError(404, "ReservationNotFound", "Visit ${segments[1]} holds no spot")
                exchange.respondJson(200, reservation.toJson())
            }
            else -> exchange.respondNotFound()
        }
    }

    private fun noClass(exchange: HttpExchange, id: String) = exchange.respondError(404, "ClassNotFound", "No class $id")

    private fun body(exchange: HttpExchange): JsonObject? = runCatching {
        JsonParser.parseString(exchange.requestBody.bufferedReader().use { it.readText() }).asJsonObject
    }.getOrNull()

    private fun ClassStore.SpotReservation.toJson() = JsonObject().apply {
        addProperty("reservationId", id)
        addProperty("spotId", spot)
        addProperty("spotNumber", spot)
        addProperty("visitId", visitId?.toString())
        addProperty("status", if (visitId != null) "CONFIRMED" else "PENDING")
    }
}
