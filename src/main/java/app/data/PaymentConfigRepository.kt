/*
 * Holds one shared instance whose BillingConfig loads the member's billing entries and hands them
 * to Volley listeners; it keeps no state between calls.
 */
package app.data

import api.CartApi
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.weldaza.fma.Application

/** The member's stored billing entries at the selected site. */
class PaymentConfigRepository private constructor() {

    inner class BillingConfig {
        fun loadBillingItems(listener: Response.Listener<Array<BillingInfoItem>>, errorListener: Response.ErrorListener) {
            // The site id is read afresh on each call and converted to Int, so switching site
            // between calls changes which site's entries load.
            val siteId = Application.getInstance().getCredentialsManager().getSiteInfo().siteId.toInt()
            CartApi.getBillingInfoItems(siteId, listener, errorListener)
        }
    }

    fun getBillingConfig(): BillingConfig = BillingConfig()

    companion object {
        private val instance = PaymentConfigRepository()

        @JvmStatic
        fun getInstance(): PaymentConfigRepository = instance
    }
}
