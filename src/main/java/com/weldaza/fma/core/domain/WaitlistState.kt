/*
 * Models whether an item has a waitlist, as a sealed pair of Parcelable cases. writeParcelable
 * records the subclass name, and that name picks the nested CREATOR that reads the case back;
 * neither case writes a type tag of its own.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

sealed class WaitlistState : Parcelable {
    /**
     * The private constructor leaves CREATOR.instance as the only value, so createFromParcel
     * returns it rather than building a new object.
     */
    class NoWaitlist private constructor() : WaitlistState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<NoWaitlist> {
            val instance = NoWaitlist()

            override fun createFromParcel(parcel: Parcel): NoWaitlist {
                // Consumes the placeholder int written by writeToParcel so the read position stays
                // aligned.
                parcel.readInt()
                return instance
            }

            override fun newArray(size: Int): Array<NoWaitlist?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Waitlist(val entity: WaitlistingEntity) : WaitlistState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            entity.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Waitlist> {
            override fun createFromParcel(parcel: Parcel): Waitlist {
                return Waitlist(WaitlistingEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Waitlist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
