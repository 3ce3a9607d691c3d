/*
 * Wraps a client id string as a Parcelable value that converts to and from Int, with a shared
 * EMPTY instance for absent ids.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

data class SubscriberClientId(val value: String) : Parcelable {

    /**
     * Throws NumberFormatException when value is not a decimal integer, including the empty string
     * in EMPTY.
     */
    fun toInt() = value.toInt()

    companion object {
        fun fromValue(clientId: Int) = fromInt(clientId)

        fun fromInt(value: Int): SubscriberClientId {
            return value.toString().fromString()
        }

        // Declared inside the companion, so callers need the companion in scope to call it on a
        // String.
        fun String.fromString(): SubscriberClientId {
            return SubscriberClientId(this)
        }

        fun empty() = EMPTY

        fun SubscriberClientId?.orEmpty(): SubscriberClientId {
            return this ?: empty()
        }

        @JvmStatic
        val EMPTY = SubscriberClientId("")

        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriberClientId> {
            override fun createFromParcel(parcel: Parcel): SubscriberClientId {
                // Throws if the parcel holds null at this position.
                return SubscriberClientId(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SubscriberClientId?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "$value"
    }
}
