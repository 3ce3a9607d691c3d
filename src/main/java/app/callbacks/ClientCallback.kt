/*
 * Callback reporting plain success, or failure with the affected subscriber client id.
 */
package app.callbacks

import com.weldaza.fma.core.domain.SubscriberClientId

interface ClientCallback {
    fun onSuccess()
    fun onFailure(mboClient: SubscriberClientId, exception: Exception)
}
