/*
 * Models a review response outcome as either a wrapped ReviewResponseEntity or a singleton skip,
 * each implementing Parcelable by hand with its own CREATOR.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

sealed class RespondedResult : Parcelable {

    data class RespondedTo(val response: ReviewResponseEntity) : RespondedResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes only the wrapped entity's fields, so the payload is exactly what
            // ReviewResponseEntity.CREATOR reads back below.
            response.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RespondedTo> {
                override fun createFromParcel(source: Parcel): RespondedTo =
                    RespondedTo(ReviewResponseEntity.CREATOR.createFromParcel(source))

                override fun newArray(size: Int): Array<RespondedTo?> = arrayOfNulls(size)
            }
        }
    }

    object SkippedResult : RespondedResult() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int so the skipped case still takes space in the parcel.
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<SkippedResult> = object : Parcelable.Creator<SkippedResult> {
            override fun createFromParcel(source: Parcel): SkippedResult {
                // Discards that int so reads stay in step with writes, then returns the shared
                // object.
                source.readInt()
                return SkippedResult
            }

            override fun newArray(size: Int): Array<SkippedResult?> = arrayOfNulls(size)
        }
    }
}
