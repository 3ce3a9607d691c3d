package home.mapping

import com.weldaza.fma.core.domain.StaffMember

/** The name a visit card shows for its staff member. */
internal val StaffMember.displayName: String
    get() = name.ifEmpty { "$firstName $lastName".trim() }
