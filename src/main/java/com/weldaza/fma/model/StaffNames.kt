package com.weldaza.fma.model

/** The staff member's first and last name. */
fun Staff.fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ").trim()
