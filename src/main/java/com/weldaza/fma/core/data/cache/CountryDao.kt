/*
 * Caches the country list in Room. Domain countries are mapped to entities and inserted in one
 * batch. Reads go through raw queries whose ORDER BY clause is built at runtime from (column,
 * flag) pairs, either as a Flow or as a one-shot list.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.domain.DomainCountry
import kotlinx.coroutines.flow.Flow
import app.mapper2.toCacheEntity

@Dao
abstract class CountryDao : BaseDao<CountryEntity>() {

    private val tableName = "country"

    /**
     * The text from toOrderBySql is pasted into the SQL rather than bound, because SQLite cannot
     * bind column names.
     */
    fun observeCountries(orderBy: List<Pair<String, Boolean?>>): Flow<List<CountryEntity>> {
        return rawObserveCountries(RawSqlQuery("SELECT * FROM country ${toOrderBySql(orderBy)}"))
    }

    suspend fun getCountries(orderBy: List<Pair<String, Boolean?>>): List<CountryEntity> {
        return rawGetCountries(RawSqlQuery("SELECT * FROM country ${toOrderBySql(orderBy)}"))
    }

    suspend fun replaceCountries(countries: List<DomainCountry>) {
        insertAll(countries.map { it.toCacheEntity() })
    }

    /**
     * observedEntities tells Room which table to watch, so the Flow emits again whenever country
     * rows change.
     */
    @RawQuery(observedEntities = [CountryEntity::class])
    protected abstract fun rawObserveCountries(sql: RawSqlQuery): Flow<List<CountryEntity>>

    @RawQuery(observedEntities = [CountryEntity::class])
    protected abstract suspend fun rawGetCountries(sql: RawSqlQuery): List<CountryEntity>

    @Query("DELETE FROM country")
    abstract suspend fun deleteAllCountries(): Int

    companion object
}
