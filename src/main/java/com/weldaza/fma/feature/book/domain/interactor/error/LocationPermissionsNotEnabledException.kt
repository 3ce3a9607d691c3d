package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in refused: location permission not enabled. */
class LocationPermissionsNotEnabledException : Exception("Check in error - location permission not enabled") {
    val trackingMessage: String get() = message.orEmpty()
}
