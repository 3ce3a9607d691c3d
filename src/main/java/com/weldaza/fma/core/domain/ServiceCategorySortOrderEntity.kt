package com.weldaza.fma.core.domain

/**
 * Enum class for the different sorting options for service categories.
 */
enum class ServiceCategorySortOrderEntity {
    NAME,
    TYPE
}
