/*
 * Maps a GymSetting to a ServiceCategory that is always flagged as an appointment category. Site
 * categories keep their own id, name and type name. The autopay setting gets a fixed id, label
 * text built from the context, and the OTHER program type.
 */
package app.service.mapping

import android.content.Context
import app.autopay.label.autopayLabelText
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.domain.GymSetting
import com.mindbodyonline.domain.ProgramType

fun GymSetting.toServiceCategory(context: Context, autopayLabel: AutopaysLabel): ServiceCategory = when (this) {
    is GymSetting.SiteCategory -> ServiceCategory(
        id = this.id.toInt(),
        name = this.name,
        type = this.type.name,
        isAppointmentCategory = true
    )

    is GymSetting.AutoPay -> ServiceCategory(
        // Fixed id for the autopay category
        id = 42096,
        name = autopayLabelText(autopayLabel, context),
        type = ProgramType.OTHER.name,
        isAppointmentCategory = true
    )
}
