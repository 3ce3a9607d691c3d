package com.weldaza.fma.views.fragments

/** The Perkville loyalty programme of the studio's business: Perkville knows the business by its site id. */
class PerkvilleConfig(private val siteId: Long) {
    /**
     * Site id 1234 gives business id "1234".
     */
    fun businessId(): String = siteId.toString()
}
