/*
 * Builds the checkout's dialogs and its styled two-part labels. The card-added, add-card and
 * confirmation builders first look for a fragment under the given tag, so a dialog already in the
 * fragment manager is reused instead of stacked. Only a newly made dialog goes through the setter
 * chain, because that chain binds to the right side of ?:. The purchase-complete dialog keeps its
 * text in fragment arguments and its dismiss callback on the instance.
 */
package com.weldaza.fma.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldaza.fma.views.fragments.dialogs.CardAddedDialog
import com.weldaza.gethotyoga.R
import dialog.MessageDialog

/** The checkout's dialogs and its two-part labels. */
object DialogHelper2 {

    /** The "card added" dialog under [tag] (the one already shown, or a new one); closing it calls [onClosed]. */
    @JvmStatic
    fun createCardAddedDialog(manager: FragmentManager, tag: String, onClosed: DialogInterface.OnDismissListener?): CardAddedDialog =
        ((manager.findFragmentByTag(tag) as? CardAddedDialog) ?: CardAddedDialog()).also { it.onClosed = onClosed }

    /** Asks the member to add a card (the checkout needs one). */
    @JvmStatic
    fun createAddCardDialog(manager: FragmentManager, forceCreditsDisabled: Boolean, tag: String): MessageDialog<*> =
        (manager.findFragmentByTag(tag) as? MessageDialog<*>) ?: MessageDialog<MessageDialog<*>>()
            .setTitle(R.string.add_card_title)
            .setMessage(if (forceCreditsDisabled) R.string.add_card_contract_message else R.string.add_card_message)
            .setPositiveText(R.string.add_card_button)
            .setNegativeText(android.R.string.cancel)
            .setTag(tag)

    /** Asks to confirm using a balance (account credit, gift card); the positive button calls [listener]. */
    @JvmStatic
    fun createConfirmationDialog(
        manager: FragmentManager, tag: String, @StringRes message: Int, listener: MessageDialog.ButtonClickListener<*>,
    ): MessageDialog<*> {
        // The cast is unchecked because the found fragment's type argument cannot be verified at
        // run time.
        @Suppress("UNCHECKED_CAST")
        val dialog = (manager.findFragmentByTag(tag) as? MessageDialog<MessageDialog<*>>) ?: MessageDialog<MessageDialog<*>>()
            .setMessage(message)
            .setPositiveText(R.string.button_continue)
            .setNegativeText(android.R.string.cancel)
            .setTag(tag)
        // This runs for a found dialog as well as a new one, so a dialog restored under the tag
        // answers to the caller's current listener.
        @Suppress("UNCHECKED_CAST")
        dialog.setButtonListener(listener as MessageDialog.ButtonClickListener<MessageDialog<*>>)
        return dialog
    }

    /** "Purchase complete" for [productName] (bought for [firstName]); closing it calls [onDismiss]. */
    @JvmStatic
    fun createPurchaseCompleteDialog(
        context: Context, manager: FragmentManager, tag: String, onDismiss: DialogInterface.OnDismissListener?,
        productName: String?, firstName: String?,
    ): DialogFragment = PurchaseCompleteDialog().apply {
        arguments = Bundle().apply {
            // An empty or null firstName picks the shorter message, and a null productName becomes
            // an empty string. For example, ("10 Classes", "") formats purchase_complete_message
            // with "10 Classes".
            putString(ARG_MESSAGE, if (firstName.isNullOrEmpty()) context.getString(R.string.purchase_complete_message, productName.orEmpty())
            else context.getString(R.string.purchase_complete_for_message, productName.orEmpty(), firstName))
        }
        // The callback is held only on this instance, while the message sits in arguments, which
        // the fragment framework keeps when it recreates the fragment.
        this.onDismissed = onDismiss
    }

    /** [title] followed by [subtext] in a smaller ([subtextSizePx]) text of [subtextColor], bold when [bold]. */
    @JvmStatic
    fun formatLabel(context: Context, title: String?, subtext: String?, subtextSizePx: Int, bold: Boolean, @ColorRes subtextColor: Int): CharSequence {
        val text = SpannableStringBuilder(title.orEmpty())
        // The span is set before the subtext is appended and is exclusive at both ends, so bold
        // covers only the title.
        if (bold) text.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!subtext.isNullOrEmpty()) {
            // Two spaces separate title and subtext. For example, title "Visa" and subtext "x1234"
            // give spans from 6 to 11.
            text.append("  ")
            val start = text.length
            text.append(subtext)
            text.setSpan(AbsoluteSizeSpan(subtextSizePx), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // getColor turns the colour resource id into the colour value the span needs.
            text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, subtextColor)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /**
     * Gives the same result as formatLabel under a second name.
     */
    @JvmStatic
    fun formatLabelWithSubtext(context: Context, title: String?, subtext: String?, subtextSizePx: Int, bold: Boolean, @ColorRes subtextColor: Int) =
        formatLabel(context, title, subtext, subtextSizePx, bold, subtextColor)

    private const val ARG_MESSAGE = "message"

    class PurchaseCompleteDialog : DialogFragment() {
        var onDismissed: DialogInterface.OnDismissListener? = null

        /**
         * OK has no listener, so it only closes the dialog, and onDismiss below then runs the
         * callback.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext()).setTitle(R.string.purchase_complete_title)
                .setMessage(arguments?.getString(ARG_MESSAGE)).setPositiveButton(android.R.string.ok, null).create()

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            onDismissed?.onDismiss(dialog)
        }
    }
}
