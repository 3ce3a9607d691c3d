/*
 * Holds a waitlist entry's id and position and writes them to a Parcel as a long, then an int; the
 * Parcel constructor reads them back in that same order, and CREATOR calls it.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

data class WaitlistingEntity(
    val id: Long,
    val position: Int,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),

    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<WaitlistingEntity> {
        override fun createFromParcel(parcel: Parcel): WaitlistingEntity {
            return WaitlistingEntity(parcel)
        }

        override fun newArray(size: Int): Array<WaitlistingEntity?> {
            return arrayOfNulls(size)
        }
    }
}
