/*
 * Adapts a Kotlin lambda into a lifecycle Observer that passes each value to it, with equality and
 * hashing taken from the wrapped function.
 */
package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Two separate wrappers around the same lambda compare equal, matching any FunctionAdapter
     * observer by its delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
