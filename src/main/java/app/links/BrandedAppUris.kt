/*
 * Builds the app's links. App screens use the scheme from resources, with the screen name as the
 * URI authority and the ids as query parameters. The web class link instead adds a path to the
 * website URL from resources and reuses the same class parameters.
 */
package app.links

import android.content.Context
import android.net.Uri
import com.weldaza.gethotyoga.R

/**
 * The app's links: `<scheme>://<screen>?<ids>` opens a screen of the app, the web form of a class
 * link points at the brand's website.
 */
class BrandedAppUris(private val context: Context) : AppUris {

    private fun appUri(screen: String): Uri.Builder =
        Uri.Builder().scheme(context.getString(R.string.deep_link_scheme)).authority(screen)

    override fun getMainUri(): Uri = appUri("main").build()

    /**
     * A null visit id still writes objectId, with an empty value, rather than leaving the
     * parameter out.
     */
    override fun getVisitUri(visitId: Long?): Uri =
        appUri("visit").appendQueryParameter("objectId", visitId?.toString().orEmpty()).build()

    override fun getWebsiteUri(): Uri = Uri.parse(context.getString(R.string.website_url))

    override fun createClassDetails(siteId: String, locationId: String, classInstanceId: String, fromTab: String?): Uri =
        appUri("classdetails").classParameters(siteId, locationId, classInstanceId, fromTab).build()

    /**
     * Uses the same class parameters as createClassDetails, then adds the date and colors for the
     * web page.
     */
    override fun createClassDetailsWithWebParams(
        siteId: String,
        locationId: String,
        classInstanceId: String,
        fromTab: String?,
        classDate: String,
        primaryColor: String,
        secondaryColor: String,
        referrerName: String,
    ): Uri = getWebsiteUri().buildUpon()
        .appendPath("classdetails")
        .classParameters(siteId, locationId, classInstanceId, fromTab)
        .appendQueryParameter("classDate", classDate)
        .appendQueryParameter("primaryColor", primaryColor)
        .appendQueryParameter("secondaryColor", secondaryColor)
        .appendQueryParameter("referrerName", referrerName)
        .build()

    /**
     * The screen name depends on isEnrollment. This form carries siteId, classInstanceId and
     * region, but no locationId or fromTab.
     */
    override fun viewClassDetails(siteId: Long, classInstanceId: Long, region: String, isEnrollment: Boolean): Uri =
        appUri(if (isEnrollment) "enrollmentdetails" else "classdetails")
            .appendQueryParameter("siteId", siteId.toString())
            .appendQueryParameter("classInstanceId", classInstanceId.toString())
            .appendQueryParameter("region", region)
            .build()

    /**
     * Writes siteId, locationId and classInstanceId in that order, and adds fromTab only when it
     * is not null.
     */
    private fun Uri.Builder.classParameters(siteId: String, locationId: String, classInstanceId: String, fromTab: String?) =
        appendQueryParameter("siteId", siteId)
            .appendQueryParameter("locationId", locationId)
            .appendQueryParameter("classInstanceId", classInstanceId)
            .apply { fromTab?.let { appendQueryParameter("fromTab", it) } }
}
