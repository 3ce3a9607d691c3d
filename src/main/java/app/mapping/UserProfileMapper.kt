/*
 * Maps a remote connect user profile to the domain ConnectUserProfile, attaching the caller's
 * identity user id and defaulting each missing field, and offers helpers that collapse blank
 * strings to null.
 */
package app.mapping

import app.time.format.DateFormats
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.toLocalDate
import com.mindbodyonline.domain.RemoteConnectUserProfile
import java.time.LocalDate
import userid.ConnectUserId

/**
 * A null birthday, or a null result from toLocalDate with the birthday format and its fallback,
 * gives LocalDate.MAX.
 */
fun RemoteConnectUserProfile.toUserProfile(identityUserId: IdentityUserId): ConnectUserProfile {
    return ConnectUserProfile(
        id = ConnectUserId.from(this.id),
        username = this.username ?: "",
        firstName = this.firstname ?: "",
        lastName = this.lastname ?: "",
        address = this.address ?: "",
        city = this.city ?: "",
        state = this.state ?: "",
        zip = this.zip ?: "",
        gender = this.gender ?: "",
        country = this.country ?: "",
        marketingOptIn = this.isMarketingOptIn ?: false,
        mobilePhone = this.mobilePhone ?: "",
        profileImageUrl = this.profileImageUrl ?: "",
        identityUserId = identityUserId,
        corporationNames = this.corporationNames ?: emptyList(),
        birthDate = this.birthday?.toLocalDate(
            DateFormats.birthdayFormat(),
            DateFormats.birthdayFormatFallback(),
        ) ?: LocalDate.MAX,
    )
}

/**
 * Null, empty and whitespace-only strings become null; for example "  " gives null, while " a " is
 * returned unchanged.
 */
fun String?.nullIfBlank() = if (this.isNullOrBlank()) null else this

/**
 * The extension and this function would both compile to a static nullIfBlank(String) on the JVM,
 * so this one is renamed nullIfBlankOf for Java callers.
 */
@JvmName("nullIfBlankOf")
fun nullIfBlank(text: String?) = text.nullIfBlank()
