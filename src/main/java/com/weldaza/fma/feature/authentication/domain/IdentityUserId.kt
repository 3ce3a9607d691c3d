/*
 * Parcels a single string id by hand, writing and reading the one value so that the round trip is
 * symmetric.
 */
package com.weldaza.fma.feature.authentication.domain

import android.os.Parcel
import android.os.Parcelable

/** The id of a member's identity (sign-in) account; empty when there is none. */
data class IdentityUserId(val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun toString(): String = value

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityUserId> {
            // A null string read back becomes the empty id, the same value that empty() returns.
            override fun createFromParcel(parcel: Parcel): IdentityUserId = IdentityUserId(parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<IdentityUserId?> = arrayOfNulls(size)
        }

        fun empty(): IdentityUserId = IdentityUserId("")

        /**
         * A null value also gives the empty id, so callers never hold a null.
         */
        fun fromString(value: String?): IdentityUserId = IdentityUserId(value.orEmpty())

        fun parse(value: String): IdentityUserId = fromString(value)
    }
}
