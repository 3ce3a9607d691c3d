package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's use cases run their work on. */
class AppDispatchers {
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** The main thread's dispatcher, for work that touches views or the player. */
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
