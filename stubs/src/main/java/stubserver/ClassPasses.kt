// Server stand-in (the vendor's business API): the passes that pay for classes. A pass bought through the sales API (the cart's
// checkout) pays for the classes of the programs its pricing option serves (`catalogOptions`' programIds), one session a visit.
package stubserver

import java.time.LocalDate

/**
 * Which of [memberId]'s passes pays for a visit to [instance]: one bought at the class's site, not expired, with a session
 * left, whose pricing option serves the class's program. Null when none does (the class then needs payment).
 */
fun ServerStore.passPaying(memberId: String?, instance: ClassStore.ClassInstance): PassRecord? {
    if (memberId == null) return null
    val siteId = instance.location.siteId
    val today = LocalDate.now()
    return salesStore.passes.firstOrNull { pass ->
        pass.memberId == memberId && pass.siteId == siteId && pass.sessionsRemaining > 0 &&
            (pass.expires.isEmpty() || !LocalDate.parse(pass.expires).isBefore(today)) &&
            servesProgram(siteId, pass.catalogItemId, instance.series.programId)
    }
}

/** Whether the pricing option [itemId] of [siteId] (an item, or an item of a package) serves program [programId]. */
private fun ServerStore.servesProgram(siteId: Long, itemId: String, programId: Long): Boolean =
    data.catalogOptions.any { option ->
        option.siteId == siteId && programId in option.programIds &&
            (option.item?.get("id")?.asString == itemId ||
                option.catalogPackage?.getAsJsonArray("items")?.any { it.asJsonObject.get("id")?.asString == itemId } == true)
    }

/** Takes one session of [pass] for a visit (also on the member's passes page). */
fun ServerStore.useSession(pass: PassRecord) = changeSessions(pass, -1)

/** Gives back the session [pass] paid for a visit that was cancelled. */
fun ServerStore.returnSession(pass: PassRecord) = changeSessions(pass, +1)

private fun ServerStore.changeSessions(pass: PassRecord, change: Int) {
    pass.sessionsRemaining += change
    data.passes.find { it.id == pass.memberPassId }?.let { it.sessionsRemaining += change }
}
