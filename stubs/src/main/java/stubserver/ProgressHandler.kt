// Server stand-in (the vendor's progress tracking service): the members' ranks and progress updates, from their visits.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.Instant

/** A rank of a site's ladder for a program: reached with [classCount] classes of the program attended; [order] 1 first. */
class RankRecord {
    var id: Long = 0
    var siteId: Long = 0
    var programId: Long = 0
    var name: String = ""
    var order: Int = 0
    var classCount: Int = 0
}

/**
 * Under `/rest/progress/{siteId}/clients/{userId}/`, from the member's attended visits (classes of the site now over):
 * - `GET ranks?bestView=&status=`: each rank of the site (seeded `ranks`) with the member's classes of its program and
 *   its status (`Achieved`, `InProgress` for the next one of a program, else `NotStarted`); `bestView=true` keeps one
 *   per program (the highest achieved, else the one in progress); `status` keeps those of that status.
 * - `GET update`: the progress of the member's latest attended class with recorded metrics over the one before
 *   (calories; the midpoint is the member's average) with the rank of its program before and after it; 204 when the
 *   member has no two such classes.
 */
class ProgressHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val siteId = segments.getOrNull(0)?.toLongOrNull()
        if (exchange.requestMethod != "GET" || segments.size != 4 || segments[1] != "clients" || siteId == null) return exchange.respondNotFound()
        val attended = attended(siteId, segments[2])
        when (segments[3]) {
            "ranks" -> {
                val query = exchange.queryParameters()
                val ranks = ranks(siteId, attended).let { if (query["bestView"] == "true") best(it) else it }
                    .filter { query["status"].isNullOrEmpty() || it.second == query["status"] }
                exchange.respondJson(200, JsonArray().apply { ranks.forEach { (rank, status) -> add(rankJson(rank, status, attended)) } })
            }
            "update" -> update(siteId, attended)?.let { exchange.respondJson(200, it) } ?: exchange.sendResponseHeaders(204, -1).also { exchange.close() }
            else -> exchange.respondNotFound()
        }
    }

    /** The member's visits to classes of [siteId] that are over, earliest first, with their classes. */
    private fun attended(siteId: Long, memberId: String): List<Pair<ClassStore.Visit, ClassStore.ClassInstance>> {
        val now = Instant.ofEpochMilli(store.clock())
        return store.classStore.visitsOf(memberId, includeCanceled = false)
            .mapNotNull { (visit, _) -> store.classStore.classById(visit.classId)?.let { visit to it } }
            .filter { it.second.location.siteId == siteId && !it.second.end.toInstant().isAfter(now) }
            .sortedBy { it.second.start }
    }

    private fun countIn(programId: Long, attended: List<Pair<ClassStore.Visit, ClassStore.ClassInstance>>) =
        attended.count { it.second.series.programId == programId }

    /** The site's ranks, each with its status for [attended]. */
    private fun ranks(siteId: Long, attended: List<Pair<ClassStore.Visit, ClassStore.ClassInstance>>): List<Pair<RankRecord, String>> {
        val ladder = synchronized(store) { store.data.ranks.filter { it.siteId == siteId } }.sortedWith(compareBy({ it.programId }, { it.order }))
        return ladder.map { rank ->
            val count = countIn(rank.programId, attended)
            val next = ladder.filter { it.programId == rank.programId && count < it.classCount }.minByOrNull { it.order }
            rank to when {
                count >= rank.classCount -> "Achieved"
                rank == next -> "InProgress"
                else -> "NotStarted"
            }
        }
    }

    private fun best(ranks: List<Pair<RankRecord, String>>) = ranks.groupBy { it.first.programId }.values.mapNotNull { program ->
        program.filter { it.second == "Achieved" }.maxByOrNull { it.first.order } ?: program.find { it.second == "InProgress" }
    }

    private fun rankJson(rank: RankRecord, status: String, attended: List<Pair<ClassStore.Visit, ClassStore.ClassInstance>>) = JsonObject().apply {
        addProperty("id", rank.id)
        addProperty("programId", rank.programId)
        addProperty("name", rank.name)
        addProperty("order", rank.order)
        addProperty("classCount", rank.classCount)
        addProperty("visitCount", countIn(rank.programId, attended))
        addProperty("status", status)
    }

    private fun update(siteId: Long, attended: List<Pair<ClassStore.Visit, ClassStore.ClassInstance>>): JsonObject? {
        val measured = attended.mapNotNull { pair ->
            synchronized(store) { store.data.metrics.find { it.siteId == siteId && it.classInstanceId == pair.second.id } }?.let { pair to it }
        }
        if (measured.size < 2) return null
        val (latest, metrics) = measured.last()
        val before = attended.filter { it != latest }
        fun rankName(visits: List<Pair<ClassStore.Visit, ClassStore.ClassInstance>>) =
            best(ranks(siteId, visits)).find { it.first.programId == latest.second.series.programId && it.second == "Achieved" }?.first?.name
        return JsonObject().apply {
            addProperty("achievementId", latest.first.id)
            addProperty("xActivityType", "Calories")
            addProperty("unit", "kcal")
            addProperty("previousValue", measured[measured.size - 2].second.calories)
            addProperty("newValue", metrics.calories)
            addProperty("midpointValue", measured.map { it.second.calories }.average())
            add("rankProgress", JsonObject().apply {
                addProperty("oldRank", rankName(before))
                addProperty("newRank", rankName(attended))
            })
        }
    }
}
