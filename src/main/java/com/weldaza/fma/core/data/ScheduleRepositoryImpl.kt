package com.weldaza.fma.core.data

import app.api.UserApi
import app.mapping.toPurchaseRecord
import app.remote.CacheStrategy
import app.remote.ScheduleRepository
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.core.domain.SaleItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import param.ScheduleParam
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The member's purchase history on the Connect API ([userApi]), kept in memory per member and site.
 * [CacheStrategy.CacheOnly] reads what is kept, [CacheStrategy.NetworkOnly] asks the server and keeps nothing;
 * [CacheStrategy.CacheControl] and no source emit what is kept, then the server's answer, which is kept.
 */
class ScheduleRepositoryImpl(private val userApi: UserApi) : ScheduleRepository {

    private val cache = ConcurrentHashMap<Pair<String, Long>, List<SaleItemEntity>>()

    override fun observeSchedules(params: ScheduleParam, source: CacheStrategy?): Flow<List<SaleItemEntity>> = flow {
        val key = params.userId.value to params.siteId.id
        when (source) {
            CacheStrategy.CacheOnly -> emit(cache[key].orEmpty())
            CacheStrategy.NetworkOnly -> emit(fetch(params))
            else -> {
                cache[key]?.let { emit(it) }
                val purchases = fetch(params)
                if ((source as? CacheStrategy.CacheControl)?.skipCaching != true) cache[key] = purchases
                emit(purchases)
            }
        }
    }

    /** One page of the purchases in the asked order. */
    private suspend fun fetch(params: ScheduleParam): List<SaleItemEntity> {
        val descending = params.orderBy.firstOrNull { it.first == PurchaseHistorySortOrderEntity.SALE_DATE }?.second == false
        val response = userApi.getPurchaseHistory(
            params.siteId.stringValue,
            params.userId.value,
            params.startDateTime,
            params.endDateTime,
            descending,
        )
        if (!response.isSuccessful) throw IOException("Purchase history: HTTP ${response.code()}")
        return response.body().orEmpty()
            .map { it.toPurchaseRecord() }
            .drop((params.page - 1) * params.size)
            .take(params.size)
    }
}
