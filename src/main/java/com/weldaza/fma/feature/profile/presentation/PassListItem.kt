package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.Pass2

/** A row of the passes page: a pass (active or inactive) or the row shown when there is none. */
sealed class PassListItem(open val isActive: Boolean) {
    data class EmptyPassState(val hasNoCommonLinkedClients: Boolean) : PassListItem(true)

    data class Pass(
        val hasNoCommonLinkedClients: Boolean = false,
        override val isActive: Boolean = true,
        val pass: Pass2,
    ) : PassListItem(isActive)
}
