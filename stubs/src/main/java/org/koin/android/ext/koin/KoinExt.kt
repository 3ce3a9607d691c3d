// Stand-in for koin-android's context extensions (not served on Maven Central): the Android
// Context is held as a plain koin-core definition.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun KoinApplication.androidContext(context: Context): KoinApplication {
    koin.loadModules(listOf(module { single<Context> { context } }))
    return this
}

fun Scope.androidContext(): Context = get()
