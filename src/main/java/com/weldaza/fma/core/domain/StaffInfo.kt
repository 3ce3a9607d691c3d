package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

/** The staff member who taught a reviewed visit. */
data class StaffInfo(val id: Long, val name: String, val firstName: String, val lastName: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    companion object CREATOR : Parcelable.Creator<StaffInfo> {
        override fun createFromParcel(parcel: Parcel) =
            StaffInfo(parcel.readLong(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty())
        override fun newArray(size: Int): Array<StaffInfo?> = arrayOfNulls(size)
    }
}
