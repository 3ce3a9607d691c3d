package com.weldaza.fma.host

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The content providers the manifest declares (Firebase's start, …), created as Android creates them when it starts
 * the app's process; Robolectric leaves them out.
 */
object ContentProviders {
    fun install() {
        val context = RuntimeEnvironment.getApplication()
        // providers is null when the manifest declares none.
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        providers.orEmpty().forEach {
            // Each provider class must be on the test classpath, or Class.forName throws.
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }
}
