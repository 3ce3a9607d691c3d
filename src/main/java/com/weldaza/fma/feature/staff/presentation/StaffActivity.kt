/*
 * Loads one staff record through GetStaff when the activity is created and fills the name and bio
 * views. When the load throws, it shows a not-found message instead. The lookup key is the staff
 * id and site id from the intent extras.
 */
package com.weldaza.fma.feature.staff.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import query.StaffQuery

/**
 * A staff member's profile (name and bio), opened from a class, an appointment or a course with the extras
 * `staff_id`, `site_id` and `region`.
 */
class StaffActivity : AppCompatActivity() {

    private val getStaff: GetStaff by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff)
        // A missing staff_id becomes 0 and a missing site_id becomes an empty string; the query is
        // sent either way.
        val staffId = intent.getLongExtra("staff_id", 0L)
        val siteId = intent.getStringExtra("site_id").orEmpty()
        lifecycleScope.launch {
            try {
                val staff = getStaff(StaffQuery(staffId, siteId))
                // Prefers name; when that is empty, it joins first and last name and trims, so
                // "Ana" with an empty last name shows "Ana".
                requireViewById<TextView>(R.id.staff_name).text = staff.name.ifEmpty { "${staff.firstName} ${staff.lastName}".trim() }
                requireViewById<TextView>(R.id.staff_bio).text = staff.bio
            } catch (e: Exception) {
                requireViewById<TextView>(R.id.staff_error).apply {
                    setText(R.string.staff_not_found)
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
