package app.booking.api

import json.JsonName

/** A client's check-in id. */
data class ClientCheckInIdResponse(@JsonName("checkInId") val checkInId: String?)
