package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.LegacyInfoStore
import com.weldaza.fma.core.domain.SuspendInvoker

/** Names of the businesses where the selected member has a client record (kept by StoreLegacyInfo). */
class GetLegacyLocations(private val legacyInfoStore: LegacyInfoStore) : SuspendInvoker<Unit, List<String>> {

    override suspend fun invoke(parameters: Unit?): List<String> = legacyInfoStore.legacyLocations()
}
