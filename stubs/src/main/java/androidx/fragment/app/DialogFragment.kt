// Stand-in for androidx.fragment.app.DialogFragment (Android-only): a fragment shown in a framework Dialog
// that it creates with its view, shows while started and removes itself from its manager when dismissed.
package androidx.fragment.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

open class DialogFragment : Fragment(), DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    var dialog: Dialog? = null
        private set

    var showsDialog: Boolean = true

    var isCancelable: Boolean = true
        set(value) {
            field = value
            dialog?.setCancelable(value)
        }

    private var dismissed = true
    private var viewDestroyed = false

    open fun getTheme(): Int = 0

    fun requireDialog(): Dialog =
        dialog ?: throw IllegalStateException("DialogFragment $this does not have a Dialog.")

    open fun show(manager: FragmentManager, tag: String?) {
        dismissed = false
        manager.beginTransaction().add(this, tag).commit()
    }

    open fun showNow(manager: FragmentManager, tag: String?) {
        dismissed = false
        manager.beginTransaction().add(this, tag).commitNow()
    }

    open fun dismiss() = dismissInternal(fromOnDismiss = false)

    /**
     * Does the same as dismiss here: both remove the fragment through commitAllowingStateLoss. In
     * the library, dismiss uses commit, which throws once the manager's state is saved, and only
     * this variant allows the state loss.
     */
    open fun dismissAllowingStateLoss() = dismissInternal(fromOnDismiss = false)

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), getTheme())

    override fun onCancel(dialog: DialogInterface) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!viewDestroyed) dismissInternal(fromOnDismiss = true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            viewDestroyed = false
            it.show()
        }
    }

    override fun onStop() {
        super.onStop()
        dialog?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.let {
            viewDestroyed = true
            it.setOnDismissListener(null)
            it.dismiss()
            if (!dismissed) onDismiss(it)
            dialog = null
        }
    }

    override fun onBeforeCreateView() {
        if (!showsDialog) return
        viewDestroyed = false
        dialog = onCreateDialog(null)
    }

    override fun onAfterCreateView(view: View?) {
        val created = dialog ?: return
        if (view != null && view.parent == null) created.setContentView(view)
        created.setCancelable(isCancelable)
        created.setOnCancelListener(this)
        created.setOnDismissListener(this)
    }

    private fun dismissInternal(fromOnDismiss: Boolean) {
        if (dismissed) return
        dismissed = true
        dialog?.let {
            it.setOnDismissListener(null)
            it.dismiss()
            if (!fromOnDismiss) {
                if (Looper.myLooper() == Looper.getMainLooper()) onDismiss(it) else Handler(Looper.getMainLooper()).post { onDismiss(it) }
            }
        }
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
