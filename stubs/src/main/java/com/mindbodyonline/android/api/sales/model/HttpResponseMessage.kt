// Stands in for com.mindbodyonline.android.api.sales.model.HttpResponseMessage (the maker's sales SDK): a plain answer of the sales API.
package com.mindbodyonline.android.api.sales.model

class HttpResponseMessage {
    var statusCode: Int = 200
    var message: String? = null
}
