package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment
import com.weldaza.fma.Application
import com.weldaza.fma.util.DialogHelper

/** The base of the app's fragments. */
open class BaseFragment : Fragment() {
    /** The dialogs shown over this fragment's activity. */
    open val dialogHelper: DialogHelper by lazy { DialogHelper(requireActivity()) }

    /**
     * This is com.weldaza.fma.Application's instance, not the fragment's android.app.Application.
     */
    fun getFMAApplication(): Application = Application.getInstance()
}
