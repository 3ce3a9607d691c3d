/*
 * Wraps a check-in id string as a Parcelable value whose equality, hash and text form depend only
 * on that string. It is parcelled as one string, which CREATOR reads back, and `from` turns a null
 * input into an empty id.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

data class SubscriberClientCheckInId(val value: String) : Parcelable {

        override fun equals(other: Any?): Boolean {
                if(this === other) {
                    return true
                }

                if (other !is SubscriberClientCheckInId) {
                    return false
                }

                if(this.value != other.value) {
                    return false
                }

                return true
        }

        override fun hashCode(): Int {
            return this.value.hashCode()
        }

        override fun toString(): String {
            // Returns the bare value, without the class name and field that data classes normally
            // print.
            return "$value"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            private val EMPTY = SubscriberClientCheckInId("")

            /**
             * A null input becomes an id holding an empty string, never a null value.
             */
            fun from(value: String?): SubscriberClientCheckInId = value.orEmpty().toSubscriberClientCheckInId()

            fun String.toSubscriberClientCheckInId(): SubscriberClientCheckInId {
                return SubscriberClientCheckInId(this)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<SubscriberClientCheckInId> {
                override fun createFromParcel(parcel: Parcel): SubscriberClientCheckInId {
                    // Throws if the parcel holds a null string at this position; writeToParcel
                    // writes value, which is non-null.
                    return SubscriberClientCheckInId(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SubscriberClientCheckInId?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
