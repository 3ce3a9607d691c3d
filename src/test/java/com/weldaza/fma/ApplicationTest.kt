/*
 * Checks under Robolectric that the app object built from the manifest is the one
 * Application.getInstance() returns, that its string resources resolve, and that Koin's global
 * context hands out that same object as its Context.
 */
package com.weldaza.fma

import android.content.Context
import com.weldaza.gethotyoga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun startsFromManifestWithResourcesAndKoin() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, Application.getInstance())
        assertEquals("FMA", app.getString(R.string.bma_app_name))
        assertSame(app, GlobalContext.get().get<Context>())
    }
}
