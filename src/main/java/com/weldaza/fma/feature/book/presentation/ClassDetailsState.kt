/*
 * Pairs a class with its payment status as one value-compared snapshot.
 */
package com.weldaza.fma.feature.book.presentation

import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType

data class ClassDetailsState(
    val classEntity: ClassEntity,
    val paymentStatus: ClassPaymentStatusType
)
