package api

import android.os.Handler
import android.os.Looper
import app.network.CancellableRequest
import app.remote.AuthTokenManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference
import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext
import java.io.IOException
import java.lang.reflect.Type

/**
 * The sales API's catalog requests, in the Volley style the shop's code uses: every call runs in the background and
 * answers its listener or error listener on the main thread. Paths live under `{api}/sales/sites/{siteId}`; the member is
 * the bearer of the access token, or the family member named by `userId`. (The checkout's cart requests join this object.)
 */
object CartApi {

    private val json: Gson = Gson()
    private val mainThread = Handler(Looper.getMainLooper())
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    // --- the catalog -------------------------------------------------------------------------------------------------------

    @JvmStatic
    fun getCatalogItems(
        siteId: Int, userId: String?, filters: ODataFilters, orderBy: String?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener,
    ) = send(siteId, userId, "GET", "catalog?filter=${enc(filters.toString())}&skip=$skip&take=$take" + (orderBy?.let { "&orderBy=${enc(it)}" } ?: ""),
        null, CatalogFeedResponse::class.java, listener, errorListener)

    @JvmStatic
    fun getCatalogFeedReference(
        siteId: Int, userId: String?, classTypeId: Any?, count: Int?, type: CServiceCategoryType,
        listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener,
    ) = send(siteId, userId, "POST", "catalogfeeds",
        JsonObject().apply { addProperty("serviceId", classTypeId?.toString()); addProperty("count", count); addProperty("type", type.name) },
        CatalogFeedReference::class.java, listener, errorListener)

    @JvmStatic
    fun getCatalogFeed(
        siteId: Int, userId: String?, catalogFeedId: String?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener,
    ): CancellableRequest<CatalogFeedResponse> =
        send(siteId, userId, "GET", "catalogfeeds/$catalogFeedId?skip=$skip&take=$take", null, CatalogFeedResponse::class.java, listener, errorListener)

    // --- transport -----------------------------------------------------------------------------------------------------------

    private fun enc(text: String) = java.net.URLEncoder.encode(text, "UTF-8")

    private fun <T> send(
        siteId: Int, userId: String?, method: String, path: String, body: Any?, type: Type?,
        listener: Response.Listener<T>?, errorListener: Response.ErrorListener?,
    ): CancellableRequest<T> {
        val requestBody = when {
            body != null -> json.toJson(body).toRequestBody(JSON_TYPE)
            method == "POST" || method == "PUT" -> ByteArray(0).toRequestBody(JSON_TYPE)
            else -> null
        }
        return call(request(siteId, userId, method, path, requestBody), type, listener, errorListener)
    }

    private fun request(siteId: Int, userId: String?, method: String, path: String, body: RequestBody?): Request {
        val koin = GlobalContext.get()
        val base = koin.get<EnvironmentManager>().environment.api
        val url = "$base/sales/sites/$siteId/$path".toHttpUrl().newBuilder()
            .apply { if (userId != null) addQueryParameter("userId", userId) }.build()
        return Request.Builder().url(url).method(method, body)
            .apply { koin.get<AuthTokenManager>().token?.accessToken?.let { header("Authorization", "Bearer $it") } }
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> call(request: Request, type: Type?, listener: Response.Listener<T>?, errorListener: Response.ErrorListener?): CancellableRequest<T> {
        val call = GlobalContext.get().get<OkHttpClient>().newCall(request)
        val handle = CancellableRequest<T>(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainThread.post { if (!handle.isCancelled) errorListener?.onErrorResponse(VolleyError(e.message, e)) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val code = response.code
                val text = response.body?.string().orEmpty()
                mainThread.post {
                    if (handle.isCancelled) return@post
                    if (code in 200..299) {
                        val value = if (type == null || text.isBlank()) null else json.fromJson<Any>(text, type)
                        listener?.onResponse(value as T)
                    } else {
                        logging.Timber.tag("CartApi").w("%s %s answered %d: %s", request.method, request.url.encodedPath, code, text)
                        errorListener?.onErrorResponse(VolleyError("HTTP $code: $text", null))
                    }
                }
            }
        })
        return handle
    }
}
