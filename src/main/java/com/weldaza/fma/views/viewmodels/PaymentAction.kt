/*
 * User actions on a payment screen: resending or submitting a code, retry, confirm, cancel, code
 * edits, and toggling an account credit by id.
 */
package com.weldaza.fma.views.viewmodels

sealed class PaymentAction {
    object ResendCode: PaymentAction()
    class SubmitCode(val codeInputted: String) : PaymentAction()
    object RetryAction: PaymentAction()
    object ConfirmAction: PaymentAction()
    object CancelAction: PaymentAction()
    class CodeChanged(val codeInputted: String) : PaymentAction()
    class AppliedCredit(val accountCreditId: String, val isApplied: Boolean) : PaymentAction()
}
