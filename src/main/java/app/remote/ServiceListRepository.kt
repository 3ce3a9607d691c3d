/*
 * Streams user site entities, with a nullable cache strategy that callers must pass.
 */
package app.remote

import com.weldaza.fma.core.domain.UserSiteEntity
import kotlinx.coroutines.flow.Flow

interface ServiceListRepository {
    fun observeServices(source: CacheStrategy?): Flow<List<UserSiteEntity>>
}
