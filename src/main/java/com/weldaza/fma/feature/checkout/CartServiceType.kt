package com.weldaza.fma.feature.checkout

/** Which cart service the checkout talks to. */
enum class CartServiceType { CONNECT, CONS_PLAT, UNKNOWN }
