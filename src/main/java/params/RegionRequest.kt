package params

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import java.util.Locale

/** The region of [clientProfile] (the selected client's when null), else of [locale]. */
data class RegionRequest(
    val clientProfile: ClientProfile? = null,
    val siteId: SiteId? = null,
    val locale: Locale? = null,
)
