/*
 * Adapts a plain Kotlin function into a LiveData Observer and passes each onChanged value straight
 * to it. Equality and hashing both follow the wrapped function, so two separate wrappers around
 * the same function count as the same observer.
 */
package com.weldaza.fma.feature.reviews

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Helper class for casting lambdas to observer interfaces
 */
internal class ObserverFunctionWrapper<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(data: T) {
        function.invoke(data)
    }

}
