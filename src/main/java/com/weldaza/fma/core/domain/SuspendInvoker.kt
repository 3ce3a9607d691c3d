package com.weldaza.fma.core.domain

/**
 * Suspending operation invoked with an optional parameter.
 */
interface SuspendInvoker<in Param, out Result> {
    suspend operator fun invoke(parameters: Param? = null): Result
}
