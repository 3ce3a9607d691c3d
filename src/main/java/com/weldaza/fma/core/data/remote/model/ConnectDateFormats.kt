package com.weldaza.fma.core.data.remote.model

/** Date-time patterns of the Connect REST API's texts. */
object ConnectDateFormats {
    const val ISO_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
}
