package app.clients

import api.CartApi
import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.model.GetClientsResponse

/** Fetches the member's client record at the selected site (its client id), e.g. after a first purchase there. */
class CartFetchRequest(
    private val errorListener: Response.ErrorListener,
    private val listener: Response.Listener<GetClientsResponse>,
    private val includeCreditCard: Boolean,
) {
    private var request: app.network.CancellableRequest<GetClientsResponse>? = null

    fun execute() {
        val siteId = Application.getInstance().getCredentialsManager().getSiteInfo().siteId.toInt()
        request = CartApi.getClient(siteId, listener, errorListener)
    }

    fun cancel() {
        request?.cancel()
    }
}
