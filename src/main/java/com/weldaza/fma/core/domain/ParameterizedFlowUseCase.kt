/*
 * Contract for use cases turning an optional parameter into a Flow of results.
 */
package com.weldaza.fma.core.domain

import kotlinx.coroutines.flow.Flow

interface ParameterizedFlowUseCase<Param, Result> {
    operator fun invoke(param: Param? = null): Flow<Result>
}
