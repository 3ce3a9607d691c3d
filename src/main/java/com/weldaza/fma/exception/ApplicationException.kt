package com.weldaza.fma.exception

/** A failure whose [message] is meant for the member. */
open class ApplicationException(message: String?) : Exception(message)
