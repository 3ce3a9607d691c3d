// Stand-in for navigation-fragment's Fragment.findNavController() (Android-only; Java callers use FragmentKt).
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
