package params

import androidx.annotation.ColorInt
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

/**
 * How the profile editor's view is built: the site whose client profile is edited ([siteId], the selected one when
 * null), which gender options to offer, how field errors read ([errorText]) and how a member without a name is shown.
 */
data class ProfileParam(
    val errorText: (ProfileEditorValidator.ValidationError) -> String,
    val siteId: SiteId? = null,
    val genderOptionsParams: GenderOptionsParams = GenderOptionsParams(),
    val emptyFullName: String = "",
    @ColorInt val emptyFullNameColor: Int = android.graphics.Color.GRAY,
    @ColorInt val fullNameColor: Int = android.graphics.Color.BLACK,
)
