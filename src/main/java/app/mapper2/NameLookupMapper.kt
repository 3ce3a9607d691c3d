/*
 * Finds the first referral option with a matching name; a null name returns null.
 */
package app.mapper2

import com.weldaza.fma.core.domain.ReferralOption

fun List<ReferralOption>.findByName(name: String?): ReferralOption? {
    return name?.let { activeName ->
        firstOrNull { it.name == activeName }
    }
}
