package app.autopay.label

import android.content.Context
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.gethotyoga.R

/** The name shown for the gym's autopay (contract) services: its own label, else "Autopays". */
fun autopayLabelText(label: AutopaysLabel, context: Context): String = when (label) {
    AutopaysLabel.Autopays -> context.getString(R.string.buy_autopays)
    is AutopaysLabel.Custom -> label.label
}
