package app.booking.api

import com.weldaza.fma.core.data.remote.model.SubscriberTab
import retrofit2.http.GET
import retrofit2.http.Path

/** The business API's Book-screen tabs of a site. */
interface SubscriberTabApi {
    @GET("/rest/site/{siteId}/tabs")
    suspend fun getTabs(@Path("siteId") siteId: Long): List<SubscriberTab>
}
