package com.weldaza.fma.feature.profile.presentation

/** One field of the profile being edited: its [value], validated or not. */
sealed class ProfileField<out T> {
    abstract val value: T

    data class Value<out T>(override val value: T) : ProfileField<T>()

    data class ValidatedValue<out T>(override val value: T, val validation: ProfileFieldValidation) : ProfileField<T>()

    /** The validation error of this field, or null when it has none (yet). */
    val error: ProfileEditorValidator.ValidationError?
        get() = ((this as? ValidatedValue)?.validation as? ProfileFieldValidation.Invalid)?.error

    /** The error of this field as text ([mapper] names it), or null. */
    fun errorText(mapper: (ProfileEditorValidator.ValidationError) -> String): String? = error?.let(mapper)

    fun validated(validation: ProfileFieldValidation): ProfileField<T> = ValidatedValue(value, validation)
}

/** The profile editor's name for a field. */
typealias ProfileEditor<T> = ProfileField<T>
