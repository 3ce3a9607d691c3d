/*
 * Shows a contract package's terms and reports whether the member agreed. The launching intent
 * carries the CartPackage as JSON wrapped by StringEncoding, and onCreate unwraps it in the
 * reverse order. Agreeing sets RESULT_OK and finishes; any other way out keeps the RESULT_CANCELED
 * set at the end of onCreate.
 */
package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setupNavigation
import com.weldaza.gethotyoga.R
import encoding.StringEncoding
import json.JsonHelper

/** The contract's terms and conditions: agreeing ends with RESULT_OK, leaving with RESULT_CANCELED. */
class ContractTermsConditionsActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_terms)
        // If JsonHelper yields no package, the activity throws instead of showing an empty screen.
        val cartPackage = JsonHelper.fromJson(StringEncoding.decode(intent.getStringExtra(EXTRA_CONTRACT)), CartPackage::class.java)
            ?: throw IllegalArgumentException("You must pass a valid cart package to the intent")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = cartPackage.catalogPackage.name
        setupNavigation(toolbar) { finish() }
        // A package without a contract template leaves the text empty.
        findViewById<TextView>(R.id.contract_terms_text)!!.text = cartPackage.catalogPackage.contractTemplate?.contractText
        findViewById<Button>(R.id.contract_terms_agree)!!.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // This is set up front so the toolbar's back action or system back reports cancellation;
        // the agree click later replaces it with RESULT_OK.
        setResult(RESULT_CANCELED)
    }

    companion object {
        private const val EXTRA_CONTRACT = "EXTRA_CONTRACT"

        @JvmStatic
        fun createIntent(context: Context, cartPackage: CartPackage): Intent =
            Intent(context, ContractTermsConditionsActivity::class.java)
                .putExtra(EXTRA_CONTRACT, StringEncoding.encode(JsonHelper.toJson(cartPackage)))
    }
}
