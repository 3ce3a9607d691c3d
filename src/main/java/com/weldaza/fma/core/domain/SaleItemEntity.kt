/*
 * Carries one sale's description, date and amount as an Android Parcelable so it can be passed
 * between components; the Parcel constructor must read fields in the order writeToParcel writes
 * them: string, then date, then amount.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Date

data class SaleItemEntity(
    val description: String,
    val saleDate: Date,
    val purchaseAmount: BigDecimal
) : Parcelable {

    /**
     * Reads the fields back in write order; a null description string throws on the non-null
     * assertion, and a wrong type in either serializable slot fails the cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as BigDecimal
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeSerializable(saleDate)
        parcel.writeSerializable(purchaseAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaleItemEntity> {
        override fun createFromParcel(parcel: Parcel): SaleItemEntity {
            return SaleItemEntity(parcel)
        }

        override fun newArray(size: Int): Array<SaleItemEntity?> {
            return arrayOfNulls(size)
        }
    }
}
