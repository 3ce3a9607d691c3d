/*
 * Streams sale items for schedule parameters; the nullable cache strategy has no default.
 */
package app.remote

import com.weldaza.fma.core.domain.SaleItemEntity
import kotlinx.coroutines.flow.Flow
import param.ScheduleParam

interface ScheduleRepository {
    fun observeSchedules(
        params: ScheduleParam,
        source: CacheStrategy?
    ): Flow<List<SaleItemEntity>>
}
