package com.weldaza.fma.feature.book.presentation.viewmodel

import booking.BookingStatus
import app.fitmetrix.FitmetrixSettings

/**
 * Maps the Fitmetrix settings to the button label, empty when Fitmetrix is not available.
 */
internal object ClassDetailViewModelFitmetrixButtonLabelClosure : (BookingStatus) -> String {
    override fun invoke(p1: BookingStatus): String {
        return if (p1.fitmetrixSettings is FitmetrixSettings.FitmetrixAvailable) {
            (p1.fitmetrixSettings as FitmetrixSettings.FitmetrixAvailable).buttonLabel
        } else ""
    }
}
