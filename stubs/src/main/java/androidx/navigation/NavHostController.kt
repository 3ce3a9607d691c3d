// Stand-in for androidx.navigation.NavHostController (navigation-runtime, Android-only): the NavController a
// NavHostFragment creates and hosts.
package androidx.navigation

import android.content.Context

open class NavHostController(context: Context) : NavController(context)
