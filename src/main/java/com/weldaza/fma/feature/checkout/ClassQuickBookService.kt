package com.weldaza.fma.feature.checkout

import app.booking.api.ClassBookingApi
import app.booking.model.ClassIdRequest
import app.connect.requests.CartError
import app.connect.requests.CartResult
import app.schedule.mapping.toClassSession
import com.weldaza.fma.feature.checkout.interfaces.CartService

/**
 * The quick-book part of the Connect cart service: books a class (or joins its waitlist) through the business
 * API and answers the booked class. The rest of the cart (items, payments, checkout) waits with
 * `ConnectCartServiceImpl` in pending/.
 */
class ClassQuickBookService(private val connectClassService: ClassBookingApi) : CartService {

    override suspend fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean): CartResult {
        val classIdRequest = ClassIdRequest(classId)
        val response = if (!isWaitlisting) {
            connectClassService.bookClass(siteId, userId, classIdRequest)
        } else {
            connectClassService.addToWaitlist(siteId, userId, classIdRequest)
        }

        if (response.isSuccessful) {
            val classResponse = connectClassService.getClassTypes(siteId, userId, classId.let(Long::toString))
            return if (classResponse.isSuccessful) {
                CartResult.ClassBooked(
                    classResponse.body()?.firstOrNull()?.toClassSession(),
                    isWaitlisting
                )
            } else {
                CartResult.ClassBooked(null, isWaitlisting)
            }
        }
        val cartError = when {
            response.code() == 409 && response.errorBody()?.string().orEmpty().contains("ClassFull") -> CartError.ClassFull
            isWaitlisting -> CartError.WaitlistUnavailable
            else -> CartError.NotBookable
        }
        return CartResult.ErrorResult(cartError)
    }
}
