package app.mapper2

import com.weldaza.fma.core.domain.GenderOptionEntity

/**
 * Returns the first item in the list whose name matches the specified name (case-insensitive).
 */
fun List<GenderOptionEntity>.findByName(name: String?) = name?.let { n ->
    find { it.name.equals(n, true) }
}
