// Stand-in for the maker's Lumber logging library (New Relic breadcrumbs): breadcrumbs go to the Android log.
package com.mindbodyonline.lumber.breadcrumb

import android.util.Log

object NewRelicLog {

    enum class BreadcrumbType(val value: String) {
        FEATURE("feature"),
        SCREEN_VIEW("screenView"),
        INTERACTION("interaction"),
        METRIC("metric"),
        SINGLE_ACTION("singleAction"),
    }

    @JvmStatic
    fun recordBreadcrumb(name: String, attributes: Map<String, Any?>) {
        Log.i("NewRelic", "$name $attributes")
    }
}
