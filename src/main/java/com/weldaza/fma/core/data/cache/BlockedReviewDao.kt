/*
 * Reads, adds and removes blocked review ids, each row tied to one site id and one location id.
 * Room generates the SQL bodies from the annotations, so each method is exactly the statement
 * shown.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity

/** Reviews the member blocked, per site and location. */
@Dao
abstract class BlockedReviewDao {

    @Query("SELECT review_id FROM blocked_reviews WHERE site_id = :siteId AND location_id = :locationId")
    abstract suspend fun getReviewIds(siteId: String, locationId: String): List<String>

    /**
     * With IGNORE, an insert that conflicts with an existing row leaves that row untouched and
     * returns -1 instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: BlockedReviewEntity): Long

    @Delete
    abstract suspend fun delete(entity: BlockedReviewEntity): Int
}
