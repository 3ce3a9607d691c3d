/*
 * Searches accounts with a fetch parameter and returns gender option entities; the nullable
 * strategy has no default, so callers must pass it.
 */
package app.remote

import com.weldaza.fma.core.domain.GenderOptionEntity
import param.FetchAccountsParam

interface AccountRepository {
    suspend fun searchAccounts(param: FetchAccountsParam, strategy: CacheStrategy?): List<GenderOptionEntity>
}
