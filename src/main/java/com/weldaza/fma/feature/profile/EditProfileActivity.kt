/*
 * Runs the base activity's creation steps, then inflates the edit-profile layout; the activity
 * keeps no state of its own.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.gethotyoga.R

class EditProfileActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
    }
}
