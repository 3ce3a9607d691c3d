package converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** The JSON converter of the app's Retrofit services. */
object ConverterFactories {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
