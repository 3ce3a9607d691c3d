/*
 * Lets a plain Offset-returning lambda serve where an OffsetProvider is required, computing the
 * offset only when asked.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.FunctionAdapter

// Adapts a lambda to OffsetProvider; equality and hash follow the wrapped lambda.
internal class SelectionContainerSamAndroidxComposeFoundationTextSelectionOffsetProviderClosure0(
    private val function: () -> Offset
) : OffsetProvider, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean =
        if (other is OffsetProvider && other is FunctionAdapter) {
            // Another OffsetProvider adapter whose delegate is equal counts as equal.
            functionDelegate == other.functionDelegate
        } else {
            false
        }

    /**
     * Hashing the same delegate keeps equal adapters' hashes equal.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * Runs the lambda on every call; nothing is cached.
     */
    override fun provide(): Offset = function()
}
