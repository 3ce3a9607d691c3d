/*
 * Copies a social link's label and url into ExtraLinkInfo.
 */
package app.mapper2

import com.weldaza.fma.core.domain.ExtraLinkInfo
import h1.SocialLink

fun SocialLink.toSocialLink() = ExtraLinkInfo(label = label, url = url)
