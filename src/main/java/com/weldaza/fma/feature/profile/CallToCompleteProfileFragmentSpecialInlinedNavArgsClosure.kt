/*
 * Supplies a fragment's arguments bundle on demand, throwing IllegalStateException when the
 * fragment has no arguments.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.fragment.app.Fragment

class CallToCompleteProfileFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment,
) : () -> Bundle {

    override operator fun invoke(): Bundle =
        fragment.arguments
            ?: error("Fragment $fragment has null arguments")
}
