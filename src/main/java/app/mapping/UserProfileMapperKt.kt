/*
 * Builds a ClientProfile from a UserProfile and the caller's identity and site ids. Each
 * accessor's value is passed by position, with null becoming an empty string or false.
 */
package app.mapping

import app.time.format.DateFormats
import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.toLocalDate
import com.mindbodyonline.connect.api.model.UserProfile
import java.time.LocalDate

/**
 * The order follows ClientProfile's constructor, not the accessor names. For example, v() and w()
 * sit between m() and n(), so reordering any line changes which field receives which value.
 */
fun UserProfile.toUser(identityUserId: IdentityUserId, siteId: SiteId): ClientProfile = ClientProfile(
    identityUserId,
    siteId,
    a() ?: "",
    b()?.let {
        // The text is parsed with the app's DateFormats formatter and time zone. When b() is null,
        // the date is LocalDate.MAX.
        it.toLocalDate(
            DateFormats.dateFormatter(),
            DateFormats.timeZone()
        )
    } ?: LocalDate.MAX,
    c() ?: "",
    d() ?: "",
    e() ?: "",
    f() ?: false,
    g() ?: "",
    h() ?: "",
    i() ?: "",
    j() ?: "",
    k() ?: "",
    l() ?: "",
    m() ?: "",
    v() ?: false,
    w() ?: false,
    n() ?: "",
    o() ?: false,
    p() ?: "",
    q() ?: "",
    r() ?: "",
    s() ?: "",
    t() ?: "",
    u() ?: ""
)
