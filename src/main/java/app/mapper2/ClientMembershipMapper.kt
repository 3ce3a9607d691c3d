/*
 * Turns a cached membership into the domain pass. It parses the three date strings and the program
 * type string first, then builds the pass from them and the copied fields.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.MembershipCacheEntity
import com.weldaza.fma.core.domain.Pass2
import com.mindbodyonline.domain.ProgramType
import timeformat.DateFormats

fun MembershipCacheEntity.toMembership(): Pass2 {
    // All three dates are parsed with the same ISO date-time format, so each cached string must be
    // in that format.
    val expirationDateParsed = DateFormats.ISO_DATETIME_FORMAT.parse(expirationDate)
    val activatedParsed = DateFormats.ISO_DATETIME_FORMAT.parse(activatedDate)
    val paymentDateParsed = DateFormats.ISO_DATETIME_FORMAT.parse(paymentDate)
    // The program type is stored as text and becomes a ProgramType through fromString.
    val programTypeValue = ProgramType.fromString(programType)

    return Pass2(
        id = id,
        clientId = clientId,
        name = name,
        isActive = isActive,
        expirationDate = expirationDateParsed,
        activatedDate = activatedParsed,
        paymentDate = paymentDateParsed,
        isAutoRenew = isAutoRenew,
        visitCount = visitCount,
        maxVisits = maxVisits,
        visitsRemaining = visitsRemaining,
        programType = programTypeValue,
        description = description,
        paymentId = paymentId,
        versionId = versionId,
    )
}
