/*
 * Reads gym info from SettingsRepository by id, either once or as a stream that follows a changing
 * id.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import app.remote.CacheStrategy
import app.remote.SettingsRepository

class GetGymInfo(
    private val repository: SettingsRepository,
) : ParameterizedFlowUseCase<Flow<Long>, WapLocationInfoEntity> {
    /**
     * forceRefresh selects CacheStrategy.NetworkOnly; otherwise the source is passed as null.
     */
    suspend fun loadGymInfo(param: Long, forceRefresh: Boolean = false) =
        repository.getLocationOnce(param.toInt(), source = if (forceRefresh) CacheStrategy.NetworkOnly else null)

    /**
     * flatMapLatest drops the previous id's stream when a new id arrives; a null flow throws
     * IllegalStateException.
     */
    override operator fun invoke(param: Flow<Long>?): Flow<WapLocationInfoEntity> =
        param?.flatMapLatest { repository.getLocation(it.toInt()) } ?: error("param cannot be null")
}
