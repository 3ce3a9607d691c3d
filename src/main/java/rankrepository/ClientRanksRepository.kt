package rankrepository

import com.weldaza.fma.feature.profile.domain.ClientRank

/** The ranks a client reached at a site (see [rankparam.ClientRanksParam]). */
interface ClientRanksRepository {
    suspend fun getClientRanks(siteId: String, clientId: String, isBestView: Boolean, rankStatusParam: String?): List<ClientRank>
}
