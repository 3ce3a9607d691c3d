package requests

import com.android.volley.VolleyError
import com.weldaza.fma.model.PKVGetPerksResponse
import okhttp3.Request

/** The perks of the Perkville business [businessId]; answers on the main thread. */
class GetPerksRequest(
    private val businessId: String,
    onResponse: (PKVGetPerksResponse?) -> Unit,
    onError: (VolleyError) -> Unit,
) : PerkvilleRequest<PKVGetPerksResponse>(PKVGetPerksResponse::class.java, onResponse, onError) {
    override fun request(builder: Request.Builder, path: (String) -> String): Request =
        builder.url(path("businesses/$businessId/perks")).build()
}
