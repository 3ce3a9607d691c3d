/*
 * Builds a Retrofit implementation of the UserApi interface on the given client and base URL.
 */
package app.api

import unnamed.RetrofitFactory

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object UserApiFactory {
    fun create3(okHttpClient: OkHttpClient, baseUrl: HttpUrl): UserApi = RetrofitFactory.createRetrofit(okHttpClient, baseUrl).create(UserApi::class.java)
}
