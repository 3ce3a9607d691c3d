/*
 * Records the currently selected location in the subscribed-locations preferences file, keyed by
 * its entity id as a string, with its name as the value.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class StoreSelectedSubscribedLocation(
    private val getSelectedLocation: GetSelectedLocation,
    private val context: Context

) : SuspendInvoker<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        // With no selected location nothing is written. Storing the same id again replaces its
        // name, so each location appears once in GetSubscribedLocations.
        val location = getSelectedLocation.asSuspending() ?: return
        context.getSharedPreferences("BMA_subscribed_locations", Context.MODE_PRIVATE).edit()
            .putString(location.entityId.toString(), location.locationName).apply()
    }

}
