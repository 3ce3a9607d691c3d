package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.data.remote.service.IdentityService
import com.weldaza.fma.core.data.remote.service.TokenService

/** Has the identity server send the account's e-mail verification link again. */
class SendVerificationEmail(private val identityService: IdentityService) {
    suspend operator fun invoke(username: String) = identityService.sendVerificationEmail(username, TokenService.CLIENT_ID)
}
