package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

/** The site location a review was written for. */
data class LocationInfo(val siteId: Int, val siteLocationId: Int, val masterLocationId: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(siteId)
        parcel.writeInt(siteLocationId)
        parcel.writeLong(masterLocationId)
    }

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(parcel: Parcel) = LocationInfo(parcel.readInt(), parcel.readInt(), parcel.readLong())
        override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }
}
