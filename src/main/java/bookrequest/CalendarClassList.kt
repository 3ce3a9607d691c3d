package bookrequest

import com.weldaza.fma.core.domain.ClassEntity

/** The classes to take out of the device calendar; their events were titled with [userFirstName] first when given. */
data class CalendarClassList(val classes: List<ClassEntity>, val userFirstName: String? = null)
