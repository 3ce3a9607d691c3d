/*
 * Builds a Retrofit instance on the given OkHttp client and base URL. Retrofit asks converter
 * factories in the order they were added, so the date converter gets the first chance at each
 * type.
 */
package unnamed

import app.api.DateConverterFactory
import converter.ConverterFactories
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitFactory {

    fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: HttpUrl): Retrofit {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(DateConverterFactory.create())
        builder.addConverterFactory(ConverterFactories.create())
        builder.client(okHttpClient)
        builder.baseUrl(baseUrl)
        return builder.build()
    }
}
