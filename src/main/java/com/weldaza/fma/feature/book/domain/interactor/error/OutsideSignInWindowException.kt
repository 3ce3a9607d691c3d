package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in refused: outside check-in window. */
class OutsideSignInWindowException : Exception("Check in error - outside check-in window") {
    val trackingMessage: String get() = message.orEmpty()
}
