package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload

/** The token's subject, name and e-mail on one line. */
fun IdentityJwtPayload.toSummary(): String =
    listOfNotNull(subject, listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { null }, email).joinToString(", ")
