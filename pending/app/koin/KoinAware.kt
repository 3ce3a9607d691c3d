package app.koin

import org.koin.core.Koin
import platform.ContextProvider

/**
 * Makes koin accessible for injection from within the class it is implemented.
 */
interface KoinAware {
    val koin: Koin
        get() = ContextProvider.defaultContext().get()
}
