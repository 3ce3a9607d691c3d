package com.weldaza.fma.views.viewmodels

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import json.JsonHelper

// Parses the serialized catalog JSON into its model object; null when parsing fails.
fun CatalogInitializer.toCatalogObject(): Any? = try {
    when (this) {
        is CatalogInitializer.CatalogItemInitializer ->
            JsonHelper.fromJson(this.catalogItem, CatalogItem::class.java)
        is CatalogInitializer.PackageIntializer ->
            JsonHelper.fromJson(this.catalogPackage, CatalogPackage::class.java)
        else -> Unit
    }
} catch (ex: Exception) { null }
