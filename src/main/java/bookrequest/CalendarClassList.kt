package bookrequest

import com.weldaza.fma.core.domain.ClassEntity

/** The classes to take out of the device calendar. */
data class CalendarClassList(val classes: List<ClassEntity>)
