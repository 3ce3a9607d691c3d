package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.data.remote.service.IdentityService
import entity.MigrationResult
import model.AccountRequest

/** Creates the account a member moves to on the identity server. */
class CreateAccount(private val identityService: IdentityService) {
    suspend operator fun invoke(request: AccountRequest): MigrationResult = identityService.createAccount(request)
}
