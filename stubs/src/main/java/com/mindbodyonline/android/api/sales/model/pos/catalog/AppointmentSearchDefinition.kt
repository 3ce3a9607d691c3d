// Stands in for com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition (the maker's sales SDK): which
// appointment the pricing options are looked up for.
package com.mindbodyonline.android.api.sales.model.pos.catalog

class AppointmentSearchDefinition {
    var start: String? = null
    var end: String? = null
    var staffId: Int = 0
    var locationId: Long? = null
    var sessionTypeId: Long = 0
}
