package com.weldaza.fma.feature.authentication.domain.interactor

/**
 * Whether class rows show the distance to their studio. A remote switch whose remote side answers its
 * default (off), as Remote Config does here.
 */
object FeatureFlag {
    private const val DEFAULT_VALUE = false

    operator fun invoke(): Boolean = value()

    fun value(): Boolean = DEFAULT_VALUE
}
