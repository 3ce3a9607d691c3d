/*
 * Wraps a list of staff models for passing to a binding attribute.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

class StaffAndAssistants(val staffAndAssistants: List<StaffModel>)
