/*
 * Lists each entry of the subscribed-locations preferences file as a
 * NotificationLocationDataModel; no param is needed.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.notifications.presentation.NotificationLocationDataModel

class GetSubscribedLocations(
    private val context: Context
) : UnaryFunction<Unit, List<NotificationLocationDataModel>> {

    /**
     * Keys are location ids that StoreSelectedSubscribedLocation stores as strings, and values are
     * names; a key that is not a number makes toLong throw.
     */
    override operator fun invoke(param: Unit?): List<NotificationLocationDataModel> =
        context.getSharedPreferences("BMA_subscribed_locations", Context.MODE_PRIVATE).all.map { entry ->
            NotificationLocationDataModel(
                id = entry.key.toLong(),
                locationName = entry.value.toString()
            )
        }

}
