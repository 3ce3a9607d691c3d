/*
 * Shows a focusable popup that lists the member and their family members, each as a tappable row
 * with the person's name. Rows come from UserViewModel.users and are rebuilt on each emission. A
 * tap calls selectUser with that person, then closes the popup.
 */
package com.weldaza.fma.feature.familyaccounts.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.gethotyoga.R

/**
 * The family switcher: under its [titleRes], the member and their family members as [userViewModel] lists them;
 * choosing one acts as them from now on ([screenId] names the screen it opens from).
 */
class UserSelectionPopupWindow(
    context: Context,
    private val layoutInflater: LayoutInflater,
    lifecycleOwner: LifecycleOwner,
    private val userViewModel: UserViewModel,
    @StringRes titleRes: Int,
    val screenId: String?,
) : PopupWindow(
    layoutInflater.inflate(R.layout.user_selection_popup, null, false),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true,
) {
    /**
     * Looked up once in the content view inflated by the superclass constructor. The !! throws if
     * user_selection_popup has no user_selection_list.
     */
    private val list: LinearLayout = contentView.findViewById<LinearLayout>(R.id.user_selection_list)!!

    init {
        contentView.findViewById<TextView>(R.id.user_selection_title)!!.setText(titleRes)
        // The observer lives as long as lifecycleOwner, not as long as the popup is showing, so
        // each new users value clears the rows and rebuilds them.
        userViewModel.users.observe(lifecycleOwner) { users ->
            list.removeAllViews()
            // An empty list leaves only the title showing.
            users.forEach { user ->
                val row = layoutInflater.inflate(R.layout.user_selection_row, list, false) as TextView
                // Blank name parts are dropped before joining. For example, "Ana" and "" give
                // "Ana", and two blank parts give an empty row.
                row.text = listOf(user.firstName, user.lastName).filter { it.isNotBlank() }.joinToString(" ")
                row.setOnClickListener {
                    // The choice is handed to the view model before the popup is dismissed.
                    userViewModel.selectUser(user)
                    dismiss()
                }
                // The row is inflated with list as parent but not attached, so it gets list's
                // layout params and must be added here.
                list.addView(row)
            }
        }
    }
}
