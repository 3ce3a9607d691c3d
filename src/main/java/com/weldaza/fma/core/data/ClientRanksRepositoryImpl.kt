/*
 * Passes rank queries straight to the progress service with the same arguments, adding no caching
 * or mapping; a null rankStatusParam is forwarded as null.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.feature.milestones.data.ProgressService
import com.weldaza.fma.feature.profile.domain.ClientRank
import rankrepository.ClientRanksRepository

/** Client ranks from the progress tracking service. */
class ClientRanksRepositoryImpl(private val service: ProgressService) : ClientRanksRepository {
    override suspend fun getClientRanks(siteId: String, clientId: String, isBestView: Boolean, rankStatusParam: String?): List<ClientRank> =
        service.getClientRanks(siteId, clientId, isBestView, rankStatusParam)
}
