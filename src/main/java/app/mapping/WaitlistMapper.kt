package app.mapping

import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.domain.WaitlistingEntity

/** The member's waitlist place as the business API sends it → [WaitlistingEntity]. */
object WaitlistMapper {
    fun toWaitlistEntry(waitlisting: ClassInstanceModuleData.Waitlisting): WaitlistingEntity =
        WaitlistingEntity(waitlisting.id, waitlisting.position)
}
