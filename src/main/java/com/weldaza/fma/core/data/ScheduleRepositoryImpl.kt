package com.weldaza.fma.core.data

import app.api.UserApi
import app.mapper2.toDomain
import app.mapping.toPurchaseRecord
import app.remote.CacheStrategy
import app.remote.ScheduleRepository
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.core.domain.SaleItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import param.ScheduleParam
import java.io.IOException

/**
 * The member's purchase history on the Connect API ([userApi]), kept in the `purchase_history` cache (the last
 * member and site asked for). [CacheStrategy.CacheOnly] reads what is kept, [CacheStrategy.NetworkOnly] asks the
 * server and keeps nothing; [CacheStrategy.CacheControl] and no source emit what is kept, then the server's answer,
 * which is kept.
 */
class ScheduleRepositoryImpl(private val userApi: UserApi, private val purchaseHistoryDao: PurchaseHistoryDao) : ScheduleRepository {

    override fun observeSchedules(params: ScheduleParam, source: CacheStrategy?): Flow<List<SaleItemEntity>> = flow {
        val userId = params.userId.value
        val siteId = params.siteId.stringValue
        when (source) {
            CacheStrategy.CacheOnly -> emit(cached(userId, siteId))
            CacheStrategy.NetworkOnly -> emit(fetch(params))
            else -> {
                cached(userId, siteId).takeIf { it.isNotEmpty() }?.let { emit(it) }
                val purchases = fetch(params)
                if ((source as? CacheStrategy.CacheControl)?.skipCaching != true) {
                    purchaseHistoryDao.purgeAndStorePurchaseHistory(userId, siteId, purchases)
                }
                emit(purchases)
            }
        }
    }

    private suspend fun cached(userId: String, siteId: String): List<SaleItemEntity> =
        purchaseHistoryDao.observePurchaseHistory(userId, siteId, "sale_date").first().map { it.toDomain() }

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
