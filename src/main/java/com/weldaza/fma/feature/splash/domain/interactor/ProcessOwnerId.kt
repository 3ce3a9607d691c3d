package com.weldaza.fma.feature.splash.domain.interactor

import app.prefs.contract.IntPreferenceAccess

/**
 * Stores the owner id that a launch passes in its extras, so that the app opens on that owner's
 * studios from then on.
 */
class ProcessOwnerId(private val ownerIdStorage: IntPreferenceAccess) {

    operator fun invoke(args: Map<String, String>) {
        args[OWNER_ID_KEY]?.toIntOrNull()?.let { ownerIdStorage.store(it) }
    }

    companion object {
        const val OWNER_ID_KEY = "ownerId"
    }
}
