/*
 * Exposes the selected user identity's first name as a non-null string.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.UnaryFunction

class GetSelectedUserIdentityName(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
) : UnaryFunction<Unit, String> {

    override fun invoke(request: Unit?): String {
        // Missing identity info or a null first name both yield an empty string.
        return getSelectedUserIdentityInfo.invoke()?.firstName.orEmpty()
    }
}
