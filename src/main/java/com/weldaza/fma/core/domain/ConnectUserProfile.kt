/*
 * Holds a user's profile and flattens it into an Android Parcel so it can pass between components
 * or processes. writeToParcel writes the fields one after another with no names or tags. The
 * Parcel constructor reads them back in exactly that order, and CREATOR is the entry point the
 * platform calls. The nested ids are written inline by their own writeToParcel and read back by
 * their CREATORs, so their layouts become part of this one.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate
import userid.ConnectUserId

data class ConnectUserProfile(
    val id: ConnectUserId,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val marketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String,
    val identityUserId: IdentityUserId,
    val corporationNames: List<String>,
    val birthDate: LocalDate
) : Parcelable {

    /**
     * Computed once when the object is built, not on each access; copy() computes it again from
     * the new list.
     */
    val hasCorporations: Boolean = corporationNames.isNotEmpty()

    val connectUserId: ConnectUserId get() = id

    /**
     * Reads must mirror writeToParcel field for field. requireNotNull throws
     * IllegalArgumentException when a string slot held null. The opt-in flag is decoded from the 1
     * or 0 written for it, and any nonzero int reads as true.
     */
    constructor(parcel: Parcel) : this(
        ConnectUserId.CREATOR.createFromParcel(parcel),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        parcel.readInt() != 0,
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        IdentityUserId.CREATOR.createFromParcel(parcel),
        requireNotNull(parcel.createStringArrayList()),
        parcel.readSerializable() as LocalDate,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a write here needs the same change in the Parcel constructor,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        parcel.writeString(username)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(gender)
        parcel.writeString(country)
        parcel.writeInt(if (marketingOptIn) 1 else 0)
        parcel.writeString(mobilePhone)
        parcel.writeString(profileImageUrl)
        identityUserId.writeToParcel(parcel, flags)
        parcel.writeStringList(corporationNames)
        parcel.writeSerializable(birthDate)
    }

    companion object CREATOR : Parcelable.Creator<ConnectUserProfile> {
        override fun createFromParcel(parcel: Parcel): ConnectUserProfile {
            return ConnectUserProfile(parcel)
        }

        override fun newArray(size: Int): Array<ConnectUserProfile?> {
            return arrayOfNulls(size)
        }

        private val EMPTY = ConnectUserProfile(
            ConnectUserId.empty(),
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            "",
            IdentityUserId.empty(),
            emptyList(),
            LocalDate.MAX,
        )
    }
}
