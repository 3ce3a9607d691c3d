/*
 * Lists the cancel outcomes as a sealed hierarchy, where only the two failure cases carry data: a
 * phone number or a throwable.
 */
package com.weldaza.fma.feature.book.presentation

sealed class CancelState {
    object CancelPendingState : CancelState()
    object CancelDismissedState : CancelState()
    object CancelConfirmedState : CancelState()
    data class CannotCancel(val phoneNumber: String) : CancelState()
    data class SignInToClass(val throwable: Throwable) : CancelState()
}
