package com.weldaza.fma.feature.checkout.interfaces

import app.connect.requests.CartResult

/** The cart backend the repository talks to. */
interface CartService {
    suspend fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean): CartResult
}
