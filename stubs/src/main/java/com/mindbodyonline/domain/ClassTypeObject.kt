// Stands in for com.mindbodyonline.domain.ClassTypeObject, the vendor SDK's model of a class (the class sign-up screen's argument).
package com.mindbodyonline.domain

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.time.LocalDateTime

open class ClassTypeObject(open var id: Long = 0L, open val name: String? = null) : Serializable, Parcelable {
    var location: Location = Location()
    var staff: Staff? = null
    var isClassTimeTBD: Boolean = false
    var startDateTime: LocalDateTime = LocalDateTime.MIN
    var endDateTime: LocalDateTime = LocalDateTime.MIN

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassTypeObject> {
            override fun createFromParcel(source: Parcel): ClassTypeObject = source.readSerializable() as ClassTypeObject
            override fun newArray(size: Int): Array<ClassTypeObject?> = arrayOfNulls(size)
        }
    }
}
