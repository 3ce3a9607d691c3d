package com.weldaza.fma.core.data.remote.exception

import com.weldaza.fma.core.data.remote.model.ResponseError

/** The server refused a call with [apiError]. */
class ApiException(val apiError: ResponseError) : Exception(apiError.message)
