package com.weldaza.fma.core.data

import app.mapper.toDomain
import app.mapping.toDomainPass
import app.remote.CacheStrategy
import app.remote.PassRepository
import com.weldaza.fma.core.data.remote.WalletApi
import com.weldaza.fma.core.domain.Pass2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import param.FindPassesParam
import java.util.concurrent.ConcurrentHashMap

/**
 * The member's passes on the business API ([walletApi]), kept in memory per request. [CacheStrategy.CacheOnly] reads
 * what is kept, [CacheStrategy.NetworkOnly] asks the server and keeps nothing; [CacheStrategy.CacheControl] and no
 * source emit what is kept, then the server's answer, which is kept (unless the control skips caching).
 */
class PassRepositoryImpl(private val walletApi: WalletApi) : PassRepository {

    private val cache = ConcurrentHashMap<FindPassesParam, List<Pass2>>()

    override fun observePasses(findPassesParam: FindPassesParam, source: CacheStrategy?): Flow<List<Pass2>> = flow {
        when (source) {
            CacheStrategy.CacheOnly -> emit(cache[findPassesParam].orEmpty())
            CacheStrategy.NetworkOnly -> emit(fetch(findPassesParam))
            else -> {
                cache[findPassesParam]?.let { emit(it) }
                val passes = fetch(findPassesParam)
                if ((source as? CacheStrategy.CacheControl)?.skipCaching != true) cache[findPassesParam] = passes
                emit(passes)
            }
        }
    }

    private suspend fun fetch(param: FindPassesParam): List<Pass2> {
        val query = param.toDomain()
        val sort = query.sortOrders.firstOrNull()
        return walletApi.getPasses(
            query.query,
            param.siteIds.joinToString(",") { it.stringValue },
            query.isActive,
            query.offset,
            query.limit,
            sort?.first,
            sort?.second ?: true,
        ).map { it.toDomainPass(param.activeOnly) }
    }
}
