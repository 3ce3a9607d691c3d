/*
 * Exception that carries a nullable redirect URL for payment authentication.
 */
package com.weldaza.fma.exception

data class PaymentAuthenticationFailure(
    val authenticationRedirectUrl: String?
): Exception()
