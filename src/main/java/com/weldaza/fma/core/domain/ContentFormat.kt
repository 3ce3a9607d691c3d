package com.weldaza.fma.core.domain

/** The content format of a class, by its other name. */
typealias ContentFormat = BookingState
