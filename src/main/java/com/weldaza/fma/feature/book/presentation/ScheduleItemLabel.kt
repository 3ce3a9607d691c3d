package com.weldaza.fma.feature.book.presentation

import com.weldaza.fma.model.ScheduleItem

/** The appointment's name for analytics: its appointment type. */
fun ScheduleItem.scheduleItemLabel(): String? = sessionType?.name
