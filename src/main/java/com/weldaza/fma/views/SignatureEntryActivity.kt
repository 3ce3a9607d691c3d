/*
 * Provides the shared signing screen: onCreate inflates the layout, binds the signature pad, hint
 * and header, and wires the toolbar, and the options menu supplies the submit item. Subclasses
 * read the bound views and the submit item to act on the signature.
 */
package com.weldaza.fma.views

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setupNavigation
import com.weldaza.fma.views.widgets.SignatureView
import com.weldaza.gethotyoga.R

/** A screen on which the member signs (e.g. a contract) under a header text, and submits with the toolbar's menu item. */
abstract class SignatureEntryActivity : BmaAppCompatActivity() {
    /**
     * Bound in onCreate, so reading these before then throws; the private setters keep subclasses
     * from replacing them.
     */
    lateinit var signatureView: SignatureView
        private set
    lateinit var parentLayout: View
        private set
    lateinit var signHereHint: View
        private set
    private lateinit var headerText: TextView
    /**
     * Stays null until the options menu is created, which comes after onCreate.
     */
    var submitMenuItem: MenuItem? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature_entry)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        setupNavigation(toolbar) { finish() }
        signatureView = findViewById(R.id.signature_view)!!
        parentLayout = findViewById(R.id.signature_layout)!!
        signHereHint = findViewById(R.id.sign_here_hint)!!
        headerText = findViewById(R.id.signature_header)!!
        // The hint is hidden once signing starts, and nothing here shows it again.
        signatureView.onSigning = { signHereHint.visibility = View.GONE }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_signature, menu)
        submitMenuItem = menu.findItem(R.id.menu_item)
        return true
    }

    fun setHeaderText(text: String?) {
        headerText.text = text
    }
}
