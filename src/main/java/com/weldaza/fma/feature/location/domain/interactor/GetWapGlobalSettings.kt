/*
 * Resolves the owner id, then fetches that owner's global settings from the settings repository in
 * a single suspend call.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.remote.SettingsRepository
import app.usecase.OwnerIdProvider
import com.weldaza.fma.core.domain.WapGlobalSettings2

/** The owner's global settings (hidden screens, sign-in options, tabs). */
class GetWapGlobalSettings(
    private val getOwnerId: OwnerIdProvider<Unit, Int>,
    private val repository: SettingsRepository,
) {
    /**
     * Nothing is caught here, so a failure in either step reaches the caller.
     */
    suspend operator fun invoke(): WapGlobalSettings2 = repository.getGlobalSettingsSuspend(getOwnerId())
}
