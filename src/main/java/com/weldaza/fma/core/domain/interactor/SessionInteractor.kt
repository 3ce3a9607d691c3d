package com.weldaza.fma.core.domain.interactor

/** The member's session. */
interface SessionInteractor
