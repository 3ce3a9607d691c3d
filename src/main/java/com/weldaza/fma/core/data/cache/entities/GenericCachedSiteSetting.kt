package com.weldaza.fma.core.data.cache.entities

/** Row of table `site_settings`: one setting of a site, its value kept as text with its [type]. */
class GenericCachedSiteSetting(
    val siteId: String,
    val key: String,
    val type: SiteSettingType,
    val value: String,
) : TimestampedEntity() {

    /** Not stored: the id of the cache record the row was made from. */
    var id: Long = 0

    constructor(key: String, siteId: String, value: Any) : this(siteId, key, SiteSettingType.of(value), value.toString())

    fun siteId(): String = siteId

    fun name(): String = key

    fun type(): SiteSettingType = type

    fun value(): String = value

    enum class SiteSettingType {
        STRING,
        BOOLEAN,
        INT;

        /** Maps the type to and from its text in column `type`. */
        class TypeConverter {
            fun toDatabaseValue(type: SiteSettingType): String = type.name

            fun fromDatabaseValue(value: String?): SiteSettingType = value?.let { valueOf(it) } ?: STRING
        }

        companion object {
            fun of(value: Any): SiteSettingType = when (value) {
                is Boolean -> BOOLEAN
                is Int -> INT
                else -> STRING
            }
        }
    }
}
