// Stand-in for the maker's Connect API model of a member's user profile (com.mindbodyonline.domain.RemoteConnectUserProfile),
// with only the fields the app reads; filled by Gson from the Connect API's answer.
package com.mindbodyonline.domain

class RemoteConnectUserProfile {
    var id: String? = null
    var username: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var address: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var gender: String? = null
    var country: String? = null
    var isMarketingOptIn: Boolean? = null
    var mobilePhone: String? = null
    var profileImageUrl: String? = null
    var corporationNames: List<String>? = null

    /** The birthday, "yyyy-MM-dd" (or "MM/dd/yyyy"). */
    var birthday: String? = null
}
