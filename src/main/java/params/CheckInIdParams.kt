package params

import com.weldaza.fma.core.domain.SubscriberClientId

/** The client whose check-in id is asked for. */
data class CheckInIdParams(val clientId: SubscriberClientId?)
