// Stands in for com.mindbodyonline.domain.ClassTypeObject, the vendor SDK's model of a class (the class sign-up screen's argument).
package com.mindbodyonline.domain

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

open class ClassTypeObject(open var id: Long = 0L, open val name: String? = null) : Serializable, Parcelable {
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
