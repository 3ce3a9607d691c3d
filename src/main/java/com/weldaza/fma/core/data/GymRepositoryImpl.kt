package com.weldaza.fma.core.data

import app.mapper2.HomeModuleMapper
import app.remote.CacheStrategy
import app.remote.GymRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weldaza.fma.core.data.remote.model.HomeModuleData
import com.weldaza.fma.core.data.remote.service.HomeService
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The member's home modules at a gym from the business API, kept in memory per gym and member: [CacheStrategy.CacheOnly]
 * answers the kept modules (none when there are none), any other strategy asks the server and keeps its answer.
 */
class GymRepositoryImpl(
    private val homeService: HomeService,
    private val gson: Gson,
) : GymRepository {

    private val kept = ConcurrentHashMap<Pair<Long, IdentityUserId>, List<HomeEntity>>()

    override fun observeUserGyms(gymId: Long, userId: IdentityUserId, source: CacheStrategy): Flow<List<HomeEntity>> = flow {
        val key = gymId to userId
        if (source is CacheStrategy.CacheOnly) {
            emit(kept[key].orEmpty())
            return@flow
        }
        val modules = homeService.getHomeModules(gymId, userId.value).map { HomeModuleMapper.toDomain(it.toModuleData()) }
        if (!(source is CacheStrategy.CacheControl && source.skipCaching)) kept[key] = modules
        emit(modules)
    }

    override fun clearGyms() = kept.clear()

    private fun JsonObject.toModuleData(): HomeModuleData {
        val type = HomeModuleData.typeOf(get("type")?.takeIf { it.isJsonPrimitive }?.asString) ?: return HomeModuleData.Unknown
        return gson.fromJson(this, type)
    }
}
