/*
 * Derives the class's staff display from a LiveData of the class: the lead person's name, id and
 * image, and a list of StaffModel rows with the instructor first and then the assistants. Each
 * value is a map over the source, so it follows every change of the class while observed.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.gethotyoga.R

/** The instructor (or substitute) and assistants of the class; tapping one opens their profile. */
class ClassStaffViewModel(classEntity: LiveData<ClassEntity>) {

    private val staff: LiveData<StaffMember?> = classEntity.map { it.instructor.staffMember() }

    val instructorName: LiveData<String?> = staff.map { it?.name }

    val instructorId: LiveData<Long?> = staff.map { it?.id }

    /**
     * An empty image url becomes null, so views can treat it as no image.
     */
    val instructorImageUrl: LiveData<String?> = staff.map { it?.imageUrl?.ifEmpty { null } }

    private val staffAndAssistants: LiveData<StaffAndAssistants> = classEntity.map { entity ->
        val instructor = entity.instructor
        // Only an online class-type presenter is flagged as a substitute; assistants never are,
        // and a masked instructor adds no row.
        val members = listOfNotNull(instructor.staffMember()?.let { it to (instructor is Instructor.ClassTypeOnline) }) +
            entity.assistants.mapNotNull { it.staffMember()?.let { member -> member to false } }
        // Row 0 gets the staff label and every later row is marked assistant, e.g. a masked
        // instructor with two assistants makes the first assistant row 0, labelled and not marked
        // assistant.
        StaffAndAssistants(
            members.mapIndexed { index, (member, isSub) ->
                StaffModel(
                    name = member.name,
                    imageUrl = member.imageUrl.ifEmpty { null },
                    showStaffLabel = index == 0,
                    isSub = isSub,
                    isAssistant = index > 0,
                    nameColor = if (isSub) R.color.substituteRed else android.R.color.black,
                    staffAction = {},
                )
            }
        )
    }

    fun getStaffAndAssistants(): LiveData<StaffAndAssistants> = staffAndAssistants

    private fun Instructor.staffMember(): StaffMember? = when (this) {
        is Instructor.AssignedStaff -> staffInfo
        is Instructor.ClassTypeOnline -> presenter
        is Instructor.AssistantInstructor -> staffInfo
        Instructor.MaskedInstructor -> null
    }
}
