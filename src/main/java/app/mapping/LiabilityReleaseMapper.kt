/*
 * Converts a liability release into the domain waiver.
 */
package app.mapping

import com.weldaza.fma.core.domain.LiabilityWaiver
import com.mindbodyonline.domain.LiabilityRelease

/**
 * Maps a [LiabilityRelease] to a new [LiabilityWaiver]
 */
fun LiabilityRelease.toDomainLiabilityRelease(): LiabilityWaiver {
    // A waiver counts as required only when its text is non-blank, and null text is stored as an
    // empty string.
    return LiabilityWaiver(
        requireWaiverInConsumerMode = isRequireInConsumerMode,
        isWaiverRequired = text.isNullOrBlank().not(),
        text = text.orEmpty()
    )
}
