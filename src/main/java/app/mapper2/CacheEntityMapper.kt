package app.mapper2

import com.weldaza.fma.core.data.cache.entities.ItemCacheEntity
import com.weldaza.fma.core.domain.GenderOptionEntity

/**
 * Maps [ItemCacheEntity] to [GenderOptionEntity].
 */
fun com.weldaza.fma.core.data.cache.entities.ItemCacheEntity.toDomain(): GenderOptionEntity = GenderOptionEntity(id = optionId, siteId = siteId, name = name, isActive = active, isSystem = system)
