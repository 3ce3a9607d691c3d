package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in refused: precise location permission not enabled. */
class PreciseLocationPermissionsNotEnabledException : Exception("Check in error - precise location permission not enabled") {
    val trackingMessage: String get() = message.orEmpty()
}
