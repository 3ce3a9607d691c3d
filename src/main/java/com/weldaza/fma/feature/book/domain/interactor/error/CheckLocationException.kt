package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in refused: device location unavailable. */
class CheckLocationException : Exception("Check in error - device location unavailable") {
    val trackingMessage: String get() = message.orEmpty()
}
