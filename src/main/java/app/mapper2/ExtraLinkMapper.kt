/*
 * Converts a remote link into link info, with "" in place of a null label or URL.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.ExtraLink
import com.weldaza.fma.core.domain.ExtraLinkInfo

fun ExtraLink.toExtraLinkInfo() = ExtraLinkInfo(this.label ?: "", this.url ?: "")
