/*
 * Identifiable keyed by a fixed location name. Its refresh returns the stored SelectGymParam with
 * no further work, unlike ClassNavEntry, which calls upsert.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.remote.Identifiable
import app.request.SelectGymParam

internal class SelectGymSource(
    private val locationName: String,
    private val selectGymParam: SelectGymParam
) : Identifiable {
    override val key: String
        get() = locationName

    override suspend fun refresh(): SelectGymParam {
        return selectGymParam
    }
}
