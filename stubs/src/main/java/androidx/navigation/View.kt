// Stand-in for navigation-runtime's View.findNavController() (Android-only).
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController = Navigation.findNavController(this)
