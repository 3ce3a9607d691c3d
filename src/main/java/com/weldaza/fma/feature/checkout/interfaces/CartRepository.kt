package com.weldaza.fma.feature.checkout.interfaces

import androidx.lifecycle.LiveData
import app.connect.requests.CartResult

/** The member's cart: quick-booking a class (or its waitlist) and the latest cart result with its loading flag. */
interface CartRepository {
    fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean)

    fun getCartAndStatus(): LiveData<Pair<CartResult?, Boolean>>

    fun clearCart()
}
