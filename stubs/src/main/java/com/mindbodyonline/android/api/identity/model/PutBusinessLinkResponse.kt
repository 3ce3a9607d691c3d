// Stand-in for the maker's identity SDK's business link answer (com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse).
package com.mindbodyonline.android.api.identity.model

class PutBusinessLinkResponse {
    var userId: String? = null
    var clientId: String? = null
    var siteId: String? = null
}
