/*
 * Parcelable choice of what to check out: a catalog item or a catalog package, each named by a
 * string and carrying CheckoutParams.
 */
package com.weldaza.fma.views.viewmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CatalogInitializer : Parcelable {
    @Parcelize
    data class CatalogItemInitializer(val catalogItem: String, val otherValues: CheckoutParams) : CatalogInitializer()
    @Parcelize
    data class PackageIntializer(val catalogPackage: String, val otherValues: CheckoutParams) : CatalogInitializer()
}
