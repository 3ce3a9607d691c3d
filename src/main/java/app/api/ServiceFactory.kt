/*
 * Builds a Retrofit proxy for ClassFilterState, which Retrofit's create requires to be an
 * interface.
 */
package app.api

import unnamed.RetrofitFactory

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object ServiceFactory {
    fun create2(okHttpClient: OkHttpClient, baseUrl: HttpUrl): ClassFilterState = RetrofitFactory.createRetrofit(okHttpClient, baseUrl).create(ClassFilterState::class.java)
}
