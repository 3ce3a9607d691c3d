/*
 * Outcomes an authentication step can report: success, cancellation, an error as a string resource
 * id or cart error, or a redirect URL.
 */
package com.weldaza.fma.views.viewmodels

import app.connect.requests.CartResult

sealed interface AuthResult {
    object Success : AuthResult
    object Cancelled : AuthResult
    class ErrorResource(val errorStringId: Int) : AuthResult
    class ErrorResult(val error: CartResult.ErrorResult) : AuthResult
    class RedirectRequired(val authenticationRedirectUrl: String) : AuthResult
}
