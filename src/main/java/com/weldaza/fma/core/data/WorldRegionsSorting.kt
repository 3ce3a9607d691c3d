/*
 * Sorts countries or provinces by a list of field and ascending pairs, with the first pair
 * deciding and later pairs only breaking ties. JvmName gives the two same-named extensions
 * distinct JVM names.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ProvincesSortOrderEntity

/** The countries in the order [sortOrders] gives, as the cache orders them. */
@JvmName("applyCountriesSort")
internal fun List<CountryEntity>.applySort(sortOrders: List<Pair<CountriesSortOrderEntity, Boolean>>): List<CountryEntity> =
    sortedWith(sortOrders.map { (field, ascending) ->
        val comparator: Comparator<CountryEntity> = when (field) {
            // For example, NAME ascending then ID descending puts names A to Z and, among equal
            // names, higher ids first.
            CountriesSortOrderEntity.ID -> compareBy { it.id }
            CountriesSortOrderEntity.NAME -> compareBy { it.name }
        }
        // reversed flips only this field's comparator, so descending applies to this key alone.
        if (ascending) comparator else comparator.reversed()
    }.fold(Comparator { _, _ -> 0 }) { order, next -> order.then(next) })

/** The provinces in the order [sortOrders] gives, as the cache orders them. */
@JvmName("applyProvincesSort")
internal fun List<ProvinceEntity>.applySort(sortOrders: List<Pair<ProvincesSortOrderEntity, Boolean>>): List<ProvinceEntity> =
    sortedWith(sortOrders.map { (field, ascending) ->
        val comparator: Comparator<ProvinceEntity> = when (field) {
            ProvincesSortOrderEntity.ID -> compareBy { it.id }
            ProvincesSortOrderEntity.NAME -> compareBy { it.name }
        }
        if (ascending) comparator else comparator.reversed()
    }.fold(Comparator { _, _ -> 0 }) { order, next -> order.then(next) })
