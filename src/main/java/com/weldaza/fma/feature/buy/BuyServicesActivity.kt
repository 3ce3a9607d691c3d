package com.weldaza.fma.feature.buy

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.gethotyoga.R

/**
 * The studio's shop: the pricing options of the service category in its extras (`posServicesFragment_ARG_*`), shown by
 * [PosServicesFragment], which ends it with the checkout's result 555 (product name and buyer's first name).
 */
class BuyServicesActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_services)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.buy_services_container, PosServicesFragment.newInstance(intent.extras))
                .commit()
        }
    }
}
