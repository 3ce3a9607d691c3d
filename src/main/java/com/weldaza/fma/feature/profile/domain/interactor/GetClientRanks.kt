/*
 * Loads a client's ranks from the repository, passing each field of the parameter straight
 * through.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.ClientRank
import rankparam.ClientRanksParam
import rankrepository.ClientRanksRepository

class GetClientRanks(
    private val clientRanksRepository: ClientRanksRepository
) : SuspendInvoker<ClientRanksParam, List<ClientRank>> {
    /**
     * A null param throws IllegalArgumentException instead of returning an empty list, so callers
     * must always supply one.
     */
    override suspend operator fun invoke(param: ClientRanksParam?): List<ClientRank> {
        return param?.let {
            clientRanksRepository.getClientRanks(
                it.siteId,
                it.clientId,
                it.isBestView,
                it.rankStatusParam
            )
        } ?: throw IllegalArgumentException("Missing required GetClientRanksParam param")
    }
}
