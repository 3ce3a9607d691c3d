package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.GenderOptionEntity

/** The gender option offered when the site's options cannot be read (a lookup needing a signed-in user). */
class GetFallbackGenderOption(private val param: GetFallbackGenderOptionParam = GetFallbackGenderOptionParam()) {
    operator fun invoke(): GenderOptionEntity = GenderOptionEntity(param.id, 0, param.name, param.isActive, param.isSystem)
}
