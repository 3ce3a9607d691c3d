package com.weldaza.fma.core.data

import app.remote.CacheStrategy
import app.remote.ClientCreditCardRepository
import com.weldaza.fma.core.data.remote.WalletApi
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 * The card a client keeps on file at a site: the first unexpired card among the client's payment methods there
 * (the business API knows clients by their identity id). Kept in memory; [CacheStrategy.CacheOnly] reads only that.
 */
class ClientCreditCardRepositoryImpl(private val walletApi: WalletApi) : ClientCreditCardRepository {
    private val cache = ConcurrentHashMap<Pair<String, Long>, ClientCreditCard>()

    override suspend fun getClientCreditCard(clientId: SubscriberClientId, siteId: SiteId, source: CacheStrategy?): ClientCreditCard? {
        val key = clientId.value to siteId.id
        if (source == CacheStrategy.CacheOnly) return cache[key]
        val card = walletApi.getPaymentMethods(clientId.value, siteId.id.toInt())
            .firstOrNull { it.isCreditCard && !it.isExpired }
            ?.let { method ->
                val expiry = Calendar.getInstance().apply { method.expirationDate?.let { time = it } }
                ClientCreditCard().apply {
                    lastFour = method.cardLastFour
                    cardHolder = method.name
                    expMonth = method.expirationDate?.let { (expiry.get(Calendar.MONTH) + 1).toString() }
                    expYear = method.expirationDate?.let { expiry.get(Calendar.YEAR).toString() }
                }
            }
        if (card != null) cache[key] = card else cache.remove(key)
        return card
    }

    override suspend fun clearCache() = cache.clear()
}
