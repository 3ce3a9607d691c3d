/*
 * Streams gym settings for membership parameters; callers must supply a non-null cache strategy.
 */
package app.remote

import com.weldaza.fma.core.domain.GymSetting
import kotlinx.coroutines.flow.Flow
import param.MembershipParam

interface MembershipRepository {
    fun observeMemberships(
        params: MembershipParam,
        source: CacheStrategy
    ): Flow<List<GymSetting>>
}
