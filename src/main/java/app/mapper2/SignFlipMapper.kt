/*
 * Builds a flipped contract from an enrollment tab with upDown negated, so 3 becomes -3. The other
 * fields are copied unchanged.
 */
package app.mapper2

import com.weldaza.fma.core.domain.Contract

fun Contract.EnrollmentTab.negate(): Contract.Flipped = Contract.Flipped(
    upDown = -upDown,
    name = name,
    isChecked = isChecked,
    itemIndex = itemIndex,
)
