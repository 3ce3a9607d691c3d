/*
 * Reads the last name from the identity token payload, returning null when the payload or its last
 * name is absent.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload

class GetIdentityLastName(private val getIdentityPayload: GetIdentityTokenPayload) :
    UnaryFunction<Unit, String?> {
    override fun invoke(request: Unit?): String? = getIdentityPayload.invoke()?.lastName
}
