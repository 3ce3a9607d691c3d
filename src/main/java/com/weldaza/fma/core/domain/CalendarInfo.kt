package com.weldaza.fma.core.domain

/** A device calendar, as the class screens name it. */
typealias CalendarInfo = app.calendar.model.CalendarInfo
