package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import logging.Timber
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class BuildUriWithNonce(
    private val exchangeNonce: ExchangeNonce
) : SuspendInvoker<String?, String> {

    /**
     * @param baseUrl Nonce will attempt to be added as a query param to this url
     *
     * This function uses the nonce exchange use case to fetch a nonce for the current person.
     * Then, the nonce is added as a query parameter to the base url passed into this function
     * and ultimately returns the combined url. The base url is returned unchanged when no nonce
     * is available or the exchange fails.
     */
    override suspend operator fun invoke(baseUrl: String?): String {
        return baseUrl?.let {
            try {
                val nonce = exchangeNonce()
                nonce?.let{
                    baseUrl.toHttpUrlOrNull()?.newBuilder()?.addQueryParameter("nonce", it)?.toString() ?: baseUrl
                } ?: baseUrl
            } catch (e: Throwable){
                Timber.e(e, "Unable to exchange the nonce token")
                baseUrl
            }
        } ?: throw IllegalArgumentException("Base Url Param is null")
    }

    companion object
}
