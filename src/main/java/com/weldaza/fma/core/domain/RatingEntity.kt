/*
 * Represents one review with its votes, optional response, location, staff and author, and makes
 * it Parcelable. The derived getters read existing fields and store nothing. The Parcel
 * constructor reads values in the same order that writeToParcel writes them.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class RatingEntity(
    val id: Long,
    val rating: Int,
    val reviewType: ReviewTypeEntity,
    val text: String,
    val responseState: RespondedResult,
    val createdDate: Date,
    val upVotes: Int,
    val downVotes: Int,
    val locationInfo: LocationEntity,
    val staffInfo: StaffInfo,
    val connectUserInfo: ConnectUserProfile,
    val visitId: Long,
    val visitName: String,
) : Parcelable {
    val reviewText: String get() = text
    val reviewDate: Date get() = createdDate
    /**
     * Sum of both vote counts; for example, 5 up and 2 down gives 7.
     */
    val totalVotes: Int get() = upVotes + downVotes
    /**
     * Only a RespondedTo state yields a value; any other state, or a missing response, gives null
     * through the safe-call chain.
     */
    val responseText: String? get() = (responseState as? RespondedResult.RespondedTo)?.response?.responseText
    val responseDate: Date? get() = (responseState as? RespondedResult.RespondedTo)?.response?.respondedDate

    /**
     * reviewType is stored by constant name, so valueOf throws IllegalArgumentException for a name
     * that is no longer in ReviewTypeEntity. The two fields written with writeParcelable carry
     * their class name and are resolved with this class's loader. Staff and author are read inline
     * by their CREATORs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        ReviewTypeEntity.valueOf(requireNotNull(parcel.readString())),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readParcelable<RespondedResult>(RatingEntity::class.java.classLoader)),
        requireNotNull(parcel.readSerializable() as Date),
        parcel.readInt(),
        parcel.readInt(),
        requireNotNull(parcel.readParcelable<LocationEntity>(RatingEntity::class.java.classLoader)),
        StaffInfo.CREATOR.createFromParcel(parcel),
        ConnectUserProfile.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        requireNotNull(parcel.readString())
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(rating)
        parcel.writeString(reviewType.name)
        parcel.writeString(text)
        parcel.writeParcelable(responseState, flags)
        parcel.writeSerializable(createdDate)
        parcel.writeInt(upVotes)
        parcel.writeInt(downVotes)
        parcel.writeParcelable(locationInfo, flags)
        staffInfo.writeToParcel(parcel, flags)
        connectUserInfo.writeToParcel(parcel, flags)
        parcel.writeLong(visitId)
        parcel.writeString(visitName)
    }

    companion object CREATOR : Parcelable.Creator<RatingEntity> {
        override fun createFromParcel(parcel: Parcel): RatingEntity {
            return RatingEntity(parcel)
        }

        override fun newArray(size: Int): Array<RatingEntity?> {
            return arrayOfNulls(size)
        }
    }
}
