package com.weldaza.fma.views

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.gethotyoga.R

/** First run: the member chooses the studio the app opens on. */
class InitLocationActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_location)
    }
}
