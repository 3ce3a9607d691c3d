/*
 * Turns a remote pass into the domain Pass2, taking the active flag from the caller instead of
 * from the remote data.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.Pass
import com.weldaza.fma.core.domain.Pass2
import com.mindbodyonline.domain.ProgramType
import timeformat.DateFormats

/**
 * Maps a [Pass] to a new [Pass2]
 */
fun Pass.toDomainPass(isActive: Boolean): Pass2 {
    // All three date strings are parsed with this one shared ISO date-time format.
    val isoDateTimeFormat = DateFormats.ISO_DATETIME_FORMAT
    // Missing ids, counts and program id become 0, missing text becomes empty, and isUnlimited
    // defaults to false. The program type string is resolved through ProgramType.fromString.
    return Pass2(
        id = id ?: 0L,
        productId = productId ?: 0L,
        name = name.orEmpty(),
        isActive = isActive,
        expirationDate = isoDateTimeFormat.parse(expirationDate),
        activatedDate = isoDateTimeFormat.parse(activatedDate),
        paymentDate = isoDateTimeFormat.parse(paymentDate),
        isUnlimited = isUnlimited ?: false,
        sessionsRemaining = sessionsRemaining ?: 0,
        totalSessions = totalSessions ?: 0,
        programId = programId ?: 0,
        programType = ProgramType.fromString(programType),
        siteName = siteName.orEmpty(),
        siteId = siteId ?: 0L,
        clientId = clientId ?: 0L
    )
}
