// Stand-in for androidx.fragment.app.FragmentResultListener (Android-only).
package androidx.fragment.app

import android.os.Bundle

fun interface FragmentResultListener {
    fun onFragmentResult(requestKey: String, result: Bundle)
}
