// Stands in for com.mindbodyonline.domain.WorldRegionCountry (the maker's domain models): a country the member may live in.
package com.mindbodyonline.domain

data class WorldRegionCountry(val countryCode: String, val name: String)
