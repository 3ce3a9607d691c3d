/*
 * Declares how the app builds URIs for its main screen, visits, website and class details;
 * implementations decide the actual formats.
 */
package app.links

import android.net.Uri

interface AppUris {
    fun getMainUri(): Uri
    fun getVisitUri(visitId: Long?): Uri
    fun getWebsiteUri(): Uri
    fun createClassDetails(siteId: String, locationId: String, classInstanceId: String, fromTab: String? = null): Uri
    /**
     * fromTab has a default but comes before required parameters, so callers must name the later
     * arguments.
     */
    fun createClassDetailsWithWebParams(siteId: String, locationId: String, classInstanceId: String, fromTab: String? = null, classDate: String, primaryColor: String, secondaryColor: String, referrerName: String): Uri
    fun viewClassDetails(siteId: Long, classInstanceId: Long, region: String, isEnrollment: Boolean = false): Uri
}
