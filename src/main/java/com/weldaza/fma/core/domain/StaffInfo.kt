/*
 * Writes a staff member to a Parcel by hand and reads it back through CREATOR, one field at a time
 * in a fixed order.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

/** The staff member a review or visit names: [id], [name] as shown, first and last name, and a [displayName]. */
data class StaffInfo(
    val id: Long,
    val name: String,
    val firstName: String,
    val lastName: String,
    val displayName: String = "",
    val imageUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * createFromParcel must read in exactly this order; imageUrl is the only field that may come
     * back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(displayName)
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<StaffInfo> {
        /**
         * A null string read for a non-null field comes back as an empty string instead of
         * failing.
         */
        override fun createFromParcel(parcel: Parcel): StaffInfo = StaffInfo(
            parcel.readLong(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<StaffInfo?> = arrayOfNulls(size)
    }
}
