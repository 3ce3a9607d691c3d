package avatar

import com.weldaza.fma.core.domain.StaffMember

/** The staff member's photo address; null when the studio has none. */
fun staffAvatarUrl(staff: StaffMember): String? = staff.imageUrl.takeIf { it.isNotEmpty() }
