/*
 * A single-method contract that receives a SelectGymBreadcrumb and returns nothing.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

interface SelectGymBreadcrumbHandler {
    fun handle(input: SelectGymBreadcrumb)
}
