/*
 * Maps the class to one comma-separated line of its studio's name, street and city.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.domain.ClassEntity

/** The studio of the class: its name and address. */
class ClassLocationViewModel(classEntity: LiveData<ClassEntity>) {

    private val locationName: LiveData<String> = classEntity.map { entity ->
        val address = entity.location.address
        // Blank parts are dropped, e.g. name "Downtown", blank street and city "Austin" give
        // "Downtown, Austin".
        listOf(entity.location.locationName, address.streetAddress, address.city).filter { it.isNotBlank() }.joinToString(", ")
    }

    fun getLocationName(): LiveData<String> = locationName
}
