package com.weldaza.fma.feature.familyaccounts.presentation

/** The member the app acts for, as the "booking for" row shows them. */
data class FamilyAccountUiState(val displayName: String, val firstName: String, val lastName: String)
