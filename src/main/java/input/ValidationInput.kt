package input

/** One field of the account-migration form to check. */
sealed class ValidationInput {
    data class Email(val email: String) : ValidationInput()

    data class Password(val password: String) : ValidationInput()
}
