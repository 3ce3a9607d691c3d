/*
 * Creates Retrofit service implementations that all share one OkHttp client and one Gson
 * converter, so every service gets the same interceptors, timeouts and JSON rules.
 */
package com.weldaza.fma.core.data.remote

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit services over one OkHttp client and Gson. */
class RemoteServiceFactory(private val okHttpClient: OkHttpClient, private val gson: Gson) {

    fun <T> create(service: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(service)
}
