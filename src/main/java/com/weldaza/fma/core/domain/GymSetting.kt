/*
 * Represents a gym's settings as either a named site category with a program type, or AutoPay,
 * which holds only the gym id.
 */
package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType

sealed class GymSetting {
    data class SiteCategory(
        val id: Long,
        val gymId: Long,
        val name: String,
        val type: ProgramType
    ): GymSetting()

    data class AutoPay(
        val gymId: Long,
    ): GymSetting()
}
