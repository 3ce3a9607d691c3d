package mapping

import com.weldaza.fma.core.domain.StaffInfo
import com.weldaza.fma.core.domain.StaffMember

/** The staff member as a picker row names them. */
fun StaffMember.toStaffItem(): StaffInfo = StaffInfo(id, name, firstName, lastName, name)
