package entity

/** A field of the account-migration form that does not pass [com.weldaza.fma.feature.authentication.domain.interactor.MigrationValidation]. */
sealed class ValidationError {
    object EmailError : ValidationError()

    object PasswordError : ValidationError()
}
