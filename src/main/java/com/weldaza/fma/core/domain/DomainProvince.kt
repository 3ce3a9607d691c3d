package com.weldaza.fma.core.domain

/** The domain's province, as the cache mappers name it (beside the cache's own `ProvinceEntity` row). */
typealias DomainProvince = ProvinceEntity

typealias DomainProvinceEntity = ProvinceEntity
