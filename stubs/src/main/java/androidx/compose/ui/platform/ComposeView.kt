// Stand-in for androidx.compose.ui.platform.ComposeView (Compose UI, Android-only): an Android View that
// hosts a composition of the stand-in renderer's UiNode tree. A real Recomposer runs on the main looper with
// a BroadcastFrameClock ticked from it; the view provides LocalContext, LocalDensity, LocalLayoutDirection and
// the view tree's LocalViewModelStoreOwner. Its node tree is readable through nodeTree.
package androidx.compose.ui.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.UiNode
import androidx.compose.ui.node.UiNodeApplier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private var content: (@Composable () -> Unit)? = null
    private var composition: Composition? = null
    private var recomposer: Recomposer? = null
    private var scope: CoroutineScope? = null
    /**
     * The default here disposes on detach, while Compose's default also disposes when a pooling
     * container releases the view.
     */
    private var releaseStrategy: () -> Unit = ViewCompositionStrategy.DisposeOnDetachedFromWindow.installFor(this)

    /** The root of the composed node tree (kind "ComposeView"). */
    val rootNode = UiNode("ComposeView")

    /** Reading API over the composed tree, for tests and the start command. */
    val nodeTree = ComposeNodeTree(rootNode)

    val hasComposition: Boolean
        get() = composition != null

    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {
        releaseStrategy()
        releaseStrategy = strategy.installFor(this)
    }

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        val existing = composition
        if (existing != null) {
            existing.setContent { Provided(content) }
        } else if (isAttachedToWindow) {
            createComposition()
        }
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
        recomposer?.cancel()
        recomposer = null
        scope?.cancel()
        scope = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (composition == null && content != null) createComposition()
    }

    private fun createComposition() {
        val content = content ?: return
        SnapshotWrites.observe()
        lateinit var clock: BroadcastFrameClock
        val sendFrame = Runnable { clock.sendFrame(System.nanoTime()) }
        clock = BroadcastFrameClock { handler.post(sendFrame) }
        val job = Job()
        val coroutineContext = handler.asCoroutineDispatcher() + clock + job
        // A recomposer is made for each view here, where Android Compose shares one recomposer
        // across a window.
        val newRecomposer = Recomposer(coroutineContext)
        val newScope = CoroutineScope(coroutineContext)
        newScope.launch(start = CoroutineStart.UNDISPATCHED) { newRecomposer.runRecomposeAndApplyChanges() }
        recomposer = newRecomposer
        scope = newScope
        val newComposition = Composition(UiNodeApplier(rootNode), newRecomposer)
        composition = newComposition
        newComposition.setContent { Provided(content) }
    }

    @Composable
    private fun Provided(content: @Composable () -> Unit) {
        // Only these three locals and the view model store owner are provided, though Android's
        // ComposeView also supplies LocalConfiguration, LocalView, LocalLifecycleOwner and others.
        val values = mutableListOf<ProvidedValue<*>>(
            LocalContext provides context,
            LocalDensity provides Density(resources.displayMetrics.density, resources.configuration.fontScale),
            LocalLayoutDirection provides
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr,
        )
        findViewTreeViewModelStoreOwner()?.let { values += LocalViewModelStoreOwner provides it }
        CompositionLocalProvider(*values.toTypedArray(), content = content)
    }
}

/** Sends snapshot state writes made outside composition (clicks, view models) to the recomposers. */
private object SnapshotWrites {
    private val started = AtomicBoolean(false)
    private val pending = AtomicBoolean(false)

    fun observe() {
        pending.set(false)
        if (started.compareAndSet(false, true)) {
            Snapshot.registerGlobalWriteObserver {
                if (pending.compareAndSet(false, true)) {
                    Handler(Looper.getMainLooper()).post {
                        pending.set(false)
                        Snapshot.sendApplyNotifications()
                    }
                }
            }
        }
    }
}
