package com.weldaza.fma.feature.profile.presentation

/** The studio the member calls to have a client profile created. */
sealed class CallLocationState {
    data class Location(val name: String, val address: String) : CallLocationState()
    object NoLocation : CallLocationState()
}
