package com.weldaza.fma.core.domain

/** A suspending use case with an optional parameter (the form [SuspendInvoker] has). */
typealias SuspendUseCase<P, R> = SuspendInvoker<P, R>
