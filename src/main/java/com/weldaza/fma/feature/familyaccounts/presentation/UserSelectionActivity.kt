package com.weldaza.fma.feature.familyaccounts.presentation

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The family-member chooser: under the title the caller names (extra `title_res_id`, e.g. who the member buys or
 * books for), the member and their family members; choosing one acts as them from now on (the checkout buys for,
 * the course books for them) and closes the chooser. Extra `region` names the screen it opens from.
 */
class UserSelectionActivity : AppCompatActivity() {

    private val userViewModel: UserViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_selection)
        requireViewById<TextView>(R.id.user_selection_title).setText(intent.getIntExtra(EXTRA_TITLE, R.string.switch_profile))
        val list = requireViewById<LinearLayout>(R.id.user_selection_list)
        userViewModel.users.observe(this) { users ->
            list.removeAllViews()
            users.forEach { user ->
                val row = layoutInflater.inflate(R.layout.user_selection_row, list, false) as TextView
                row.text = listOf(user.firstName, user.lastName).filter { it.isNotBlank() }.joinToString(" ")
                row.setOnClickListener {
                    userViewModel.selectUser(user)
                    finish()
                }
                list.addView(row)
            }
        }
        userViewModel.loadUsers(intent.getStringExtra(EXTRA_REGION), null)
    }

    private companion object {
        const val EXTRA_TITLE = "title_res_id"
        const val EXTRA_REGION = "region"
    }
}
