package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.io.File

/** A liability waiver signature of [identityUserId] for site [subscriberId], saved as the image [signatureFile]. */
data class SignatureInput(
    val subscriberId: SiteId,
    val identityUserId: IdentityUserId,
    val signatureFile: File,
) {
    val file: File get() = signatureFile
}
