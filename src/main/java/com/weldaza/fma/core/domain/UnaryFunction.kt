/*
 * A callable object that takes one parameter, which defaults to null when omitted.
 */
package com.weldaza.fma.core.domain

interface UnaryFunction<in Param, out Result> {
    operator fun invoke(param: Param? = null): Result
}
