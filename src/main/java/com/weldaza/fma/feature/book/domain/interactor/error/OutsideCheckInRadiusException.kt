package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in refused: outside check-in radius. */
class OutsideCheckInRadiusException : Exception("Check in error - outside check-in radius") {
    val trackingMessage: String get() = message.orEmpty()
}
