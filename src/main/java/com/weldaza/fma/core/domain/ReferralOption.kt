package com.weldaza.fma.core.domain

/** One way a member may say they heard of the studio ("referred by"). */
data class ReferralOption(val name: String) {
    override fun toString(): String = name
}
