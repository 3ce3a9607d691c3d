// Stand-in for androidx.compose.ui.platform.ViewCompositionStrategy (Compose UI, Android-only): when a
// ComposeView disposes its composition.
package androidx.compose.ui.platform

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner

fun interface ViewCompositionStrategy {
    /** Installs the strategy on [view]; returns what uninstalls it. */
    fun installFor(view: ComposeView): () -> Unit

    object DisposeOnDetachedFromWindow : ViewCompositionStrategy {
        override fun installFor(view: ComposeView): () -> Unit {
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit
                override fun onViewDetachedFromWindow(v: View) = view.disposeComposition()
            }
            view.addOnAttachStateChangeListener(listener)
            return { view.removeOnAttachStateChangeListener(listener) }
        }
    }

    object DisposeOnViewTreeLifecycleDestroyed : ViewCompositionStrategy {
        override fun installFor(view: ComposeView): () -> Unit {
            var release: () -> Unit = {}
            fun observeLifecycle() {
                // With no lifecycle owner this quietly observes nothing, where Compose throws
                // IllegalStateException.
                val lifecycle = view.findViewTreeLifecycleOwner()?.lifecycle ?: return
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) view.disposeComposition()
                }
                lifecycle.addObserver(observer)
                release = { lifecycle.removeObserver(observer) }
            }
            if (view.isAttachedToWindow) {
                observeLifecycle()
                return { release() }
            }
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    observeLifecycle()
                }
                override fun onViewDetachedFromWindow(v: View) = Unit
            }
            view.addOnAttachStateChangeListener(listener)
            return {
                view.removeOnAttachStateChangeListener(listener)
                release()
            }
        }
    }
}
