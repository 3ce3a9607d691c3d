package com.weldaza.fma.views.stripe

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a web payment ended. */
@Parcelize
data class PaymentStatus(val status: Status) : Parcelable {
    enum class Status { SUCCESS, FAILED, TIMED_OUT, CANCELED }
}
