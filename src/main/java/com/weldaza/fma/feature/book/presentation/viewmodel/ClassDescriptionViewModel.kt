package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.domain.ClassEntity

/** The description of the class, with its prerequisite notes. */
class ClassDescriptionViewModel(classEntity: LiveData<ClassEntity>) {
    val description: LiveData<String> = classEntity.map { entity ->
        listOf(entity.description, entity.prerequisiteNotes).filter { it.isNotBlank() }.joinToString("\n\n")
    }
}
