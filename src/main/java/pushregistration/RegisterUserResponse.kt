package pushregistration

/** The push notifications service's answer to a registration: the id of the new mobile user. */
data class RegisterUserResponse(val mobileUserId: String?)
