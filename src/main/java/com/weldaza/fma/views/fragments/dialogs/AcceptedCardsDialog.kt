/*
 * Builds a DialogFragment whose content is a padded vertical list of card brands taken from its
 * arguments. Each brand is a TextView with the brand's icon at its start. newInstance stores the
 * brand list in the arguments Bundle, while the title, button text and tag are set through chained
 * setters and kept in fields. With no brands, a single row shows the accepted_cards_none text
 * instead.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.weldaza.gethotyoga.R

/** Shows the card brands the studio accepts, each with its icon. */
class AcceptedCardsDialog : DialogFragment() {
    @StringRes private var titleRes = 0
    @StringRes private var positiveRes = android.R.string.ok
    private var dialogTag: String? = null

    /**
     * Read from the arguments on each access; null arguments or a missing key give an empty list.
     */
    private val acceptedCards: List<String> get() = arguments?.getStringArrayList(ARG_ACCEPTED_CARDS).orEmpty()

    fun setTitleRes(@StringRes title: Int): AcceptedCardsDialog = apply { titleRes = title }
    fun setPositiveButtonRes(@StringRes text: Int): AcceptedCardsDialog = apply { positiveRes = text }
    fun setDialogTag(tag: String): AcceptedCardsDialog = apply { dialogTag = tag }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // 16 dp converted to pixels. At density 2.0 this is 32 px, and the gap between icon and
        // text is then 16 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            if (acceptedCards.isEmpty()) addView(TextView(context).apply { setText(R.string.accepted_cards_none) })
            acceptedCards.forEach { brand ->
                addView(TextView(context).apply {
                    text = brand
                    compoundDrawablePadding = padding / 2
                    // The drawable is set at the relative start, so the icon is on the left in
                    // left-to-right layouts and on the right in right-to-left ones.
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, POSPaymentUtils.getCardIcon(brand, context), null, null, null)
                })
            }
        }
        val builder = AlertDialog.Builder(context).setView(content).setPositiveButton(positiveRes, null)
        // 0 means no title was set, so the dialog shows none.
        if (titleRes != 0) builder.setTitle(titleRes)
        return builder.create()
    }

    /** Shows the dialog under its tag unless it is already showing. */
    fun showDialog(manager: FragmentManager) {
        // A null dialogTag is passed on, and the dialog is then shown without a tag.
        if (!isAdded) show(manager, dialogTag)
    }

    companion object {
        private const val ARG_ACCEPTED_CARDS = "accepted_cards"

        @JvmStatic
        fun newInstance(acceptedCards: List<String>?): AcceptedCardsDialog = AcceptedCardsDialog().apply {
            // A null list is stored as an empty ArrayList. It is copied, so later changes to the
            // caller's list don't reach the dialog.
            arguments = Bundle().apply { putStringArrayList(ARG_ACCEPTED_CARDS, ArrayList(acceptedCards.orEmpty())) }
        }
    }
}
