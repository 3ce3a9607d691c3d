package com.weldaza.fma.feature.login.domain.interactor

import app.remote.LegacyInfoStore
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.SuspendInvoker

/** Keeps the legacy side of the selected member profile (see [LegacyInfoStore]); null forgets it. */
class StoreLegacyInfo(private val legacyInfoStore: LegacyInfoStore) : SuspendInvoker<ConnectUserProfile, Unit> {

    override suspend fun invoke(parameters: ConnectUserProfile?) {
        if (parameters == null) legacyInfoStore.clear() else legacyInfoStore.save(parameters)
    }
}
