package profileparam

import app.remote.CacheStrategy
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** Whose Connect user to look up ([mboUserId]; the selected user when null) and how ([cacheStrategy]). */
data class ConnectUserParam(
    val mboUserId: IdentityUserId? = null,
    val cacheStrategy: CacheStrategy? = null,
)
