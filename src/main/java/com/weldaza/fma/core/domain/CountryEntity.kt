/*
 * Holds one country's id, name, code and optional phone code, with string output delegated to
 * describeCountry from the authentication mapper.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.presentation.mapper.describeCountry

data class CountryEntity(
    val id: Int,
    val name: String,
    val code: String,
    val phoneCode: String?
) {
    /**
     * String templates and logging show the describeCountry text instead of the default data-class
     * field listing.
     */
    override fun toString(): String {
        return describeCountry()
    }

    /**
     * Keys are lowercase words, each mapped to the casing it should keep.
     */
    companion object {
        // Words that should keep specific casing/acronyms
        @Suppress("SpellCheckingInspection")
        val capitalizedWords = mapOf(
            "of" to "of",
            "and" to "and",
            "the" to "the",
            "part" to "part",
            "former" to "former",
            "mcdonald" to "McDonald",
            "u.s." to "U.S.",
            "d'ivoire" to "d'Ivoire"
        )
    }
}
