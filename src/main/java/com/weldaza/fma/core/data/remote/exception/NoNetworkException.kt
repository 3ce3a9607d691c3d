package com.weldaza.fma.core.data.remote.exception

import java.io.IOException

/** The server could not be reached. */
class NoNetworkException(cause: IOException? = null) : Exception(cause?.message, cause)
