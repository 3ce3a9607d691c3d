package app.staff.state

import com.weldaza.fma.core.domain.StaffMember

/**
 * A sealed class containing generic staff-specific states.
 */
sealed class StaffState {

    class Loaded(
        val staffList: List<StaffMember>
    ) : StaffState()

    class Error(
        val message: String? = null
    ) : StaffState()
}
