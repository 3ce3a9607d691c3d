package names

import com.weldaza.fma.feature.profile.domain.ProfileUser

/** "First Last" of a user; "N/A" stands for each empty part. */
object NameFormatter {
    fun format(user: ProfileUser): String =
        "${user.firstName.ifBlank { "N/A" }} ${user.lastName.ifBlank { "N/A" }}"
}
