/*
 * Sealed error types: a list of classes, an optional message, or a subclass that adds a private
 * list of messages to the classes.
 */
package app.errors

import com.weldaza.fma.core.domain.ClassEntity

sealed class AppError {
    open class ClassesError(val classEntityList: List<ClassEntity>) : AppError()

    class MessageError(val message: String? = null) : AppError()

    class ClassesAndMessagesError(
        classes: List<ClassEntity>,
        private val messages: List<String>
    ) : ClassesError(classes)
}
