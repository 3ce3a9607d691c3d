package com.weldaza.fma.core.data.cache.entities

/** A client's check-in id as kept on the device. */
data class CheckInEntity(val checkInId: String)
