/*
 * A result is either empty or an error carrying a possibly null throwable.
 */
package com.weldaza.fma.core.domain

sealed class ResultState {
    object Empty : ResultState()
    data class Error(val error: Throwable?) : ResultState()
}
