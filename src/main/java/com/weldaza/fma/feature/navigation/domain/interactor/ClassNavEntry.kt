/*
 * Queue entry for one class. Its key is the city of the class location's address, and refreshing
 * passes the class entity to the uploader's upsert and returns the result.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.EntityUploader
import app.remote.Identifiable
import app.request.SelectGymParam
import com.weldaza.fma.core.domain.ClassEntity

@StabilityInferred(parameters = 0)
data class ClassNavEntry(
    val classEntity: ClassEntity,
    private val mapper: EntityUploader<ClassEntity>
) : Identifiable {
    /**
     * Read once, when the entry is built.
     */
    private val className = classEntity.location.address.city
    override val key: String
        get() = className

    override suspend fun refresh(): SelectGymParam? {
        return mapper.upsert(classEntity)
    }
}
