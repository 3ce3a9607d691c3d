/*
 * Parcelable bundle of optional checkout context: type, class type, appointment, class schedule
 * and region. writeToParcel and createFromParcel must handle the fields in the same order, with a
 * leading 0/1 int marking null for the type, appointment and schedule.
 */
package com.weldaza.fma.views.viewmodels

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.mindbodyonline.domain.ClassTypeObject

class CheckoutParams(
        val checkoutType: CheckoutType?,
        val classTypeObject: ClassTypeObject?,
        val appointment: Appointment?,
        val classSchedule: ClassSchedule?,
        val region: String?
) : Parcelable {
    override fun describeContents() = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null type is written as a 0 flag; otherwise a 1 followed by the enum name, which
        // createFromParcel passes to CheckoutType.valueOf.
        if (checkoutType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(checkoutType.name)
        }
        // writeParcelable records its own null marker, so this field needs no separate flag.
        parcel.writeParcelable(classTypeObject, flags)
        if (appointment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The appointment's fields are written inline after the 1 flag and read back through
            // Appointment.CREATOR in the same position.
            appointment.writeToParcel(parcel, flags)
        }
        if (classSchedule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            classSchedule.writeToParcel(parcel, flags)
        }
        parcel.writeString(region)
    }

    companion object CREATOR : Parcelable.Creator<CheckoutParams> {
        override fun createFromParcel(parcel: Parcel) =
                CheckoutParams(if (parcel.readInt() == 0) null else
                    CheckoutType.valueOf(parcel.readString()!!),
                        parcel.readParcelable(CheckoutParams::class.java.classLoader),
                        if (parcel.readInt() == 0) null else
                            Appointment.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else
                            ClassSchedule.CREATOR.createFromParcel(parcel),
                        parcel.readString())

        override fun newArray(size: Int): Array<CheckoutParams?> = arrayOfNulls(size)
    }
}
