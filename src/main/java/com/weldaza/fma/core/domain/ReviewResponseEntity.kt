package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

/**
 * This class represents a ReviewResponse object.
 *
 * @property id The ID of the response.
 * @property reviewId The ID of the review that has had a response made.
 * @property responseText The text of the response that has been left.
 * @property respondedDate The date that the response was made.
 * @property isDeleted True if the response has been deleted.
 */
data class ReviewResponseEntity(
    val id: Long,
    val reviewId: Long,
    val responseText: String,
    val respondedDate: Date,
    val isDeleted: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(reviewId)
        parcel.writeString(responseText)
        parcel.writeSerializable(respondedDate)
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewResponseEntity> = object : Parcelable.Creator<ReviewResponseEntity> {
            override fun createFromParcel(parcel: Parcel): ReviewResponseEntity {
                return ReviewResponseEntity(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ReviewResponseEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
