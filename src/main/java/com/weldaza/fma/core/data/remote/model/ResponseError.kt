package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The error body of a failed request: the server's [errorCode] and [message]. */
data class ResponseError(
    @SerializedName("ErrorCode", alternate = ["errorCode"]) val errorCode: Int,
    @SerializedName("Message", alternate = ["message"]) val message: String?,
)
