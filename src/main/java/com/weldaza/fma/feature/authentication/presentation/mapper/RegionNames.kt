package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity

/** The country's name as shown in pickers: each word capitalised, except the words [CountryEntity.capitalizedWords] spells. */
fun CountryEntity.describeCountry(): String = name.split(' ').joinToString(" ") { word ->
    CountryEntity.capitalizedWords[word.lowercase()] ?: word.lowercase().replaceFirstChar { it.titlecase() }
}

fun provinceEntityToString(province: ProvinceEntity): String = province.name

/** The province's name as shown in pickers. */
fun ProvinceEntity.toDisplayName(): String = name
