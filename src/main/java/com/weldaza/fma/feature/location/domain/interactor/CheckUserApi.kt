package com.weldaza.fma.feature.location.domain.interactor

import app.remote.SettingsRepository
import app.usecase.OwnerIdProvider
import com.weldaza.fma.core.domain.CheckUserEntity

/** Asks the server whether the owner's app is enabled and whether this app version may still run. */
class CheckUserApi(
    private val getOwnerId: OwnerIdProvider<Unit, Int>,
    private val repository: SettingsRepository,
) {
    suspend operator fun invoke(): CheckUserEntity = repository.getOwnerSettings(getOwnerId())
}
