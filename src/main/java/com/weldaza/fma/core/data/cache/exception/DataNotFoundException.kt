package com.weldaza.fma.core.data.cache.exception

/** Data the caller needs was found neither in the cache nor on the server. */
class DataNotFoundException(message: String = "Data not found") : Exception(message)
