/*
 * Streams contracts matching the given parameters; the cache strategy here is required and cannot
 * be null.
 */
package app.remote

import com.weldaza.fma.core.domain.Contract
import kotlinx.coroutines.flow.Flow
import param.ContractParam

interface ContractRepository {
    fun observeContracts(
        param: ContractParam,
        source: CacheStrategy,
    ): Flow<List<Contract>>
}
