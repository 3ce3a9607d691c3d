package com.weldaza.fma.feature.common.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.share.withSavedLocale

/** The base of the app's activities: each runs in the language stored in the settings. */
open class BmaAppCompatActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withSavedLocale())
    }
}
