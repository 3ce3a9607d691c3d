/*
 * Turns a cached booking row into a GymSetting, choosing between two variants by category id.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.BookingCacheEntity
import com.weldaza.fma.core.domain.GymSetting
import com.mindbodyonline.domain.ProgramType

fun BookingCacheEntity.toDomain(): GymSetting {
    return when {
        // Category id -99 produces AutoPay, which keeps only gymId. Any other id becomes a
        // SiteCategory with a null name read as empty.
        categoryId == -99L -> GymSetting.AutoPay(gymId = gymId)
        else -> {
            GymSetting.SiteCategory(
                id = categoryId,
                gymId = gymId,
                name = name.orEmpty(),
                type = ProgramType.fromString(type)
            )
        }
    }
}
