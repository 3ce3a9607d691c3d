package com.weldaza.fma.feature.buy

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** The studio's shop: passes, contracts and services to buy. */
class BuyServicesActivity : BmaAppCompatActivity()
