/*
 * Streams passes that match the find parameters; the cache strategy is nullable but has no
 * default, so it must be passed.
 */
package app.remote

import com.weldaza.fma.core.domain.Pass2
import kotlinx.coroutines.flow.Flow
import param.FindPassesParam

interface PassRepository {
    fun observePasses(
        findPassesParam: FindPassesParam,
        source: CacheStrategy?
    ): Flow<List<Pass2>>
}
