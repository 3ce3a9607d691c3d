// Stand-in for androidx.navigation.NavArgsLazy (navigation-common, Android-only): builds a Safe-Args class once
// from its owner's Bundle through the class's static fromBundle(Bundle).
package androidx.navigation

import android.os.Bundle
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass

class NavArgsLazy<Args : NavArgs>(
    private val navArgsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle,
) : Lazy<Args> {
    private var cached: Args? = null

    override val value: Args
        get() = cached ?: create().also { cached = it }

    override fun isInitialized(): Boolean = cached != null

    private fun create(): Args {
        val fromBundle = navArgsClass.java.getMethod("fromBundle", Bundle::class.java)
        try {
            return navArgsClass.java.cast(fromBundle.invoke(null, argumentProducer()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
