package com.weldaza.fma.core.domain

/** Formats a person's full name as "lastName firstName", trimming any extraneous whitespace. */
fun ClientProfile.fullName(): String = "${lastName.trim()} ${firstName.trim()}".trim()
