package com.weldaza.fma.feature.profile.domain

/** Whose profile the member acts on: their own ([CUSTODIAN]) or a family member's ([DEPENDENT]). */
enum class ProfileType { CUSTODIAN, DEPENDENT }
