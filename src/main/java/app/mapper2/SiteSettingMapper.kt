/*
 * Converts remote site settings into typed cached entries for one site, dropping any setting that
 * cannot be represented.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.SiteSetting
import com.weldaza.fma.core.domain.CachedEntry
import com.weldaza.fma.core.domain.CachedEntry.BooleanSettingValue
import com.weldaza.fma.core.domain.CachedEntry.IntSettingValue
import com.weldaza.fma.core.domain.CachedEntry.StringSettingValue

/**
 * Declared type names that are accepted. Any other valueType rejects the setting.
 */
private val SETTING_TYPES = listOf("String", "Boolean", "Int32")

fun SiteSetting<*>.toSetting(siteId: String): CachedEntry? {
    // A missing value, name or valueType makes the setting map to null.
    val value = value ?: return null
    val name = name ?: return null
    val valueType = valueType ?: return null
    if (!SETTING_TYPES.contains(valueType)) return null
    // The entry kind is chosen by the runtime type of the value, not by valueType. A Long or
    // Double value falls to else and gives null.
    return when (value) {
        is String -> StringSettingValue(
            siteId = siteId,
            name = name,
            value = value,
        )

        is Boolean -> BooleanSettingValue(
            siteId = siteId,
            name = name,
            value = value,
        )

        is Int -> IntSettingValue(
            siteId = siteId,
            name = name,
            value = value,
        )

        else -> null
    }
}

/**
 * Rejected settings are dropped, and the rest keep their order.
 */
fun List<SiteSetting<*>>.toSettings(siteId: String): List<CachedEntry> =
    mapNotNull { it.toSetting(siteId) }
