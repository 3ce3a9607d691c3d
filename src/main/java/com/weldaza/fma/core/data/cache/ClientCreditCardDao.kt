/*
 * Stores and reads one cached credit card per site and client pair, tagging the converted card
 * entity with both ids before it is inserted.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cachemapping.toEntity
import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

@Dao
abstract class ClientCreditCardDao : BaseDao<ClientCreditCardEntity>() {

    private val tableName = "client_credit_card"

    suspend fun saveCreditCard(siteId: String, clientId: String, creditCard: ClientCreditCard) {
        insert(creditCard.toEntity(siteId, clientId))
    }

    /**
     * LIMIT 1 returns just the first row when several share the same site and client ids.
     */
    @Query("SELECT * FROM client_credit_card WHERE site_id = :siteId AND client_id = :clientId LIMIT 1")
    abstract suspend fun getCreditCard(siteId: String, clientId: String): ClientCreditCardEntity

    @Query("DELETE FROM client_credit_card")
    abstract suspend fun deleteAllCreditCards()

    companion object
}
