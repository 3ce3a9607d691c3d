/*
 * Reads the identity token payload through the injected use case and maps it to a summary string,
 * returning null when no payload exists.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.presentation.mapper.toSummary

/**
 * Use case for getting the identity token summary data
 */
class GetIdentityTokenSummary(
    private val getIdentityPayload: GetIdentityTokenPayload,
) : UnaryFunction<Unit, String?> {

    override fun invoke(request: Unit?): String? {
        // A null payload skips the mapping, so the caller gets null, not an empty summary.
        return getIdentityPayload.invoke()?.toSummary()
    }
}
