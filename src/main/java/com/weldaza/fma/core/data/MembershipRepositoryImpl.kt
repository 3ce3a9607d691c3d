/*
 * Unless only the cache is asked for, fetches the site's categories, rewrites the gym's cached
 * rows, then streams those rows as domain settings in the requested order. IOException becomes
 * NoNetworkException and HttpException becomes ServerException with the HTTP code. Because these
 * are thrown before any cache write, a failed fetch leaves the cached rows as they were.
 */
package com.weldaza.fma.core.data

import app.mapper.toDomain
import app.mapper2.toDomain
import app.remote.CacheStrategy
import app.remote.MembershipRepository
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.data.cache.entities.BookingCacheEntity
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.service.CatalogService
import com.weldaza.fma.core.domain.GymSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import param.MembershipParam
import retrofit2.HttpException
import java.io.IOException

/**
 * The gym's service categories (and the AutoPay entry, id -99, when its site sells contracts), fetched from the sales
 * API into the `service_categories` cache unless only the cache is asked for, then observed from the cache.
 */
class MembershipRepositoryImpl(
    private val catalogService: CatalogService,
    private val serviceCategoryDao: ServiceCategoryDao,
) : MembershipRepository {
    override fun observeMemberships(params: MembershipParam, source: CacheStrategy): Flow<List<GymSetting>> = flow {
        if (source !is CacheStrategy.CacheOnly) {
            val response = try {
                catalogService.getServiceCategories(params.siteId)
            } catch (e: IOException) {
                throw NoNetworkException(e)
            } catch (e: HttpException) {
                throw ServerException(e.code(), e.message())
            }
            // One row per server category for gym params.id, plus the AutoPay row with null type
            // and name only when hasContracts is true; for example, two categories with contracts
            // give three rows.
            val rows = response.categories.map { BookingCacheEntity(it.id, params.id, it.type, it.name) } +
                listOfNotNull(BookingCacheEntity(AUTOPAY_ID, params.id, null, null).takeIf { response.hasContracts })
            // Deleting the gym's rows before writing keeps categories the server stopped returning
            // from lingering in the cache.
            serviceCategoryDao.deleteByGymId(params.id)
            serviceCategoryDao.replaceAll(rows)
        }
        // emitAll hands over to the DAO flow, so this flow keeps emitting for as long as that one
        // does.
        emitAll(serviceCategoryDao.observeCategories(params.id, params.toDomain().sortOrders).map { rows -> rows.map { it.toDomain() } })
    }

    private companion object {
        const val AUTOPAY_ID = -99L
    }
}
