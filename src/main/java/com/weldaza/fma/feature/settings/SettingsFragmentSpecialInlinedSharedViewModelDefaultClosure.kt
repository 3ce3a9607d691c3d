/*
 * Supplies a Koin ViewModelOwner built from the fragment's host activity. That activity is passed
 * both as the owner and as the second argument to ViewModelOwner.from, and requireActivity throws
 * if the fragment is detached.
 */
package com.weldaza.fma.feature.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure constructor(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val owner: FragmentActivity = fragment.requireActivity()
        val requireActivity: FragmentActivity = fragment.requireActivity()
        return ViewModelOwner.from(owner, requireActivity)
    }
}
