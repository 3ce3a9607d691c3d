/*
 * Lets callers treat a null IdentityUserId as IdentityUserId.empty().
 */
package app.mapping

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

fun IdentityUserId?.orEmpty(): IdentityUserId = this ?: IdentityUserId.empty()
