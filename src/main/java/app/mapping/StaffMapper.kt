/*
 * Builds StaffMember domain objects from two remote staff shapes: the connect model keeps its own
 * sort order and offer flags, while Staff gets fixed defaults.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.ConnectStaffModel
import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.core.domain.StaffMember

/**
 * The assistant flag here is always false, because the positional argument after sortOrder is the
 * literal false.
 */
fun ConnectStaffModel.toStaffMember(): StaffMember {
    return StaffMember(
        id,
        name ?: "",
        firstName ?: "",
        lastName ?: "",
        email ?: "",
        imageUrl ?: "",
        gender ?: "",
        bio ?: "",
        sortOrder = sortOrder,
        false,
        offersClasses = offersClasses,
        offersAppointments = offersAppointments
    )
}

/**
 * Sort order is always 0 and appointments are never offered; class offering follows
 * isReservationStaff, or false when it is null.
 */
fun Staff.toStaffMemberFromStaff(): StaffMember {
    // A staff record without an id cannot be mapped, so this throws IllegalStateException.
    val staffId = id ?: throw (IllegalStateException())
    return StaffMember(
        id = staffId.toLong(),
        name = firstName + " " + lastName,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email ?: "",
        imageUrl = imageUrl ?: "",
        gender = gender ?: "",
        bio = bio ?: "",
        sortOrder = 0,
        isAssistant ?: false,
        offersClasses = isReservationStaff ?: false,
        offersAppointments = false
    )
}
