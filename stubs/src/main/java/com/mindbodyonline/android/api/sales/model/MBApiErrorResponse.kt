// Stands in for com.mindbodyonline.android.api.sales.model.MBApiErrorResponse (the maker's sales SDK): an error answer of the sales API.
package com.mindbodyonline.android.api.sales.model

class MBApiErrorResponse {
    var code: String? = null
    var detail: String? = null
}
