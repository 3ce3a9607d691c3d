/*
 * Holds the one boolean navigation argument for the categories screen and rebuilds it from a
 * Bundle, falling back to false when the "isActivity" key is absent.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.NavArgs

data class CategoriesFragmentArgs(
    val isActivity: Boolean = false
    ) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoriesFragmentArgs {
            bundle.setClassLoader(CategoriesFragmentArgs::class.java.classLoader)
            val __isActivity : Boolean
            // A missing key gives false, the same as the constructor default, so both creation
            // paths agree.
            if (bundle.containsKey("isActivity")) {
                __isActivity = bundle.getBoolean("isActivity")
            } else {
                __isActivity = false
            }
            return CategoriesFragmentArgs(__isActivity)
        }
    }
}
