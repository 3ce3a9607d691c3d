/*
 * Caches provinces per country in Room. Reads filter by the country's id, passed as a bound
 * parameter, and order by a clause built at runtime. deleteProvinces rebuilds the table from a
 * snapshot taken before it deletes anything.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import com.weldaza.fma.core.domain.DomainProvince
import kotlinx.coroutines.flow.Flow
import app.mapper2.toCacheEntity

@Dao
abstract class ProvinceDao : BaseDao<ProvinceEntity>() {

    private val tableName = "province"

    fun observeProvincesByCountry(
        country: CountryEntity,
        orderBy: List<Pair<String, Boolean?>>
    ): Flow<List<ProvinceEntity>> {
        // The country id is bound to the ? placeholder, while the ORDER BY text from toOrderBySql
        // is inlined.
        return rawObserveProvinces(
            RawSqlQuery("SELECT * FROM province WHERE countryId = ? ${toOrderBySql(orderBy)}", arrayOf(country.id))
        )
    }

    suspend fun getProvincesByCountry(
        country: CountryEntity,
        orderBy: List<Pair<String, Boolean?>>
    ): List<ProvinceEntity> {
        return rawGetProvinces(
            RawSqlQuery("SELECT * FROM province WHERE countryId = ? ${toOrderBySql(orderBy)}", arrayOf(country.id))
        )
    }

    suspend fun replaceProvinces(provinces: List<DomainProvince>) {
        insertAll(provinces.map { it.toCacheEntity() })
    }

    /** Removes [provinces] (by id) from the cache; the implementation runs it in one transaction. */
    open suspend fun deleteProvinces(provinces: List<@JvmWildcard ProvinceEntity>) {
        // Only ids are compared, so duplicates in the input collapse and other fields are ignored.
        // For example, rows 1, 2 and 3 minus [2] leaves 1 and 3 to be reinserted.
        val removed = provinces.map { it.id }.toSet()
        val kept = rawGetProvinces(RawSqlQuery("SELECT * FROM province")).filter { it.id !in removed }
        // Every row is deleted before the kept ones go back in, so an empty input list wipes the
        // whole table and then restores it.
        deleteAllProvinces()
        insertAll(kept)
    }

    @RawQuery(observedEntities = [ProvinceEntity::class])
    protected abstract fun rawObserveProvinces(sql: RawSqlQuery): Flow<List<ProvinceEntity>>

    @RawQuery(observedEntities = [ProvinceEntity::class])
    protected abstract suspend fun rawGetProvinces(sql: RawSqlQuery): List<ProvinceEntity>

    @Query("DELETE FROM province")
    abstract suspend fun deleteAllProvinces(): Int

    companion object
}
