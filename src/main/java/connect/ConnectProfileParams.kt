package connect

/** The primary member's Connect user profile; [includeConnect] reads it from the server again. */
data class ConnectProfileParams(val includeConnect: Boolean)
