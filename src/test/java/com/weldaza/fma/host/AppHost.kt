package com.weldaza.fma.host

import com.weldaza.fma.Application
import com.weldaza.gethotyoga.R
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric hosts the app as the manifest declares it, and this
 * prints what came up. Left out of the plain test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun start() {
        val app = Application.getInstance()
        println("== ${app.getString(R.string.bma_app_name)} is up: ${app.javaClass.name}, Koin started: ${GlobalContext.getOrNull() != null}")
    }
}
