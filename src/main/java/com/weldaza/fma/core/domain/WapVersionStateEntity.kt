/*
 * Declares three version states, whose ordinals run from active to deprecated to obsolete.
 */
package com.weldaza.fma.core.domain

enum class WapVersionStateEntity {
    VERSION_ACTIVE,
    VERSION_DEPRECATED,
    VERSION_OBSOLETE
}
