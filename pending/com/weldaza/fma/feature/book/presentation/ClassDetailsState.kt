package com.weldaza.fma.feature.book.presentation

import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType

internal data class ClassDetailsState(
    val classEntity: ClassEntity,
    val paymentStatus: ClassPaymentStatusType
)
