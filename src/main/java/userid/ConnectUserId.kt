package userid

import android.os.Parcel
import android.os.Parcelable

/** The id of a member's profile in the studio's client records; empty when there is none. */
data class ConnectUserId(val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun toString(): String = value

    fun toInt(): Int = value.toInt()

    companion object CREATOR : Parcelable.Creator<ConnectUserId> {
        override fun createFromParcel(parcel: Parcel): ConnectUserId = ConnectUserId(parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<ConnectUserId?> = arrayOfNulls(size)

        fun empty(): ConnectUserId = ConnectUserId("")

        /** The id [value]; empty when there is none. */
        fun from(value: String?): ConnectUserId = ConnectUserId(value.orEmpty())

        fun fromCachedValue(connectUserId: String?): ConnectUserId = from(connectUserId)
    }
}
