package com.weldaza.fma.exception

/** A failure whose [message] is meant for the member; [errorCode] and [detail] as the server gave them. */
open class ApplicationException @JvmOverloads constructor(
    message: String?,
    cause: Throwable? = null,
    val errorCode: String? = null,
    val detail: String? = null,
) : Exception(message, cause)
