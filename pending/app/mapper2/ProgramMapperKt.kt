package app.mapper2

import com.weldaza.fma.core.data.cache.entities.BookingCacheEntity
import com.weldaza.fma.core.domain.GymSetting
import com.mindbodyonline.domain.ProgramType

fun BookingCacheEntity.toDomain(): GymSetting {
    return when {
        id == -99L -> GymSetting.AutoPay(gymId = gymId)
        else -> {
            GymSetting.SiteCategory(
                id = id,
                gymId = gymId,
                name = name,
                type = ProgramType.fromString(type)
            )
        }
    }
}
