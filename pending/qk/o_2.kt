/*
 * Maps the library's Variance onto TypeVariance one to one. JvmName fixes o_2 as the class name
 * Java callers use for this extension.
 */
@file:JvmName("o_2")

package qk

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

fun Variance.a(): TypeVariance {
    // The when is an exhaustive expression over the enum, so a new Variance constant would stop
    // this from compiling.
    return when (this) {
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
}
