package app.koin

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

/**
 * Makes koin accessible for injection from within the class it is implemented.
 */
interface KoinAware {
    val koin: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
