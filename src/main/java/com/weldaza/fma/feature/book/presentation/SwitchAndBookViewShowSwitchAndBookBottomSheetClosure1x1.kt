/*
 * Acts as a no-argument callback: it records a tap event for the class details screen, then asks
 * the fragment to show the switch-location transition, handing it a closure to run on dismissal.
 */
package com.weldaza.fma.feature.book.presentation

import app.analytics.ActionNames
import app.analytics.EventLabels
import app.analytics.ScreenIds
import app.analytics.ScreenViews
import app.analytics.trackGymSelectionDefaults
import androidx.fragment.app.Fragment
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType

/**
 * Logs the tap, then opens the location switcher; once switched, runs the positive action and dismisses.
 */
internal class SwitchAndBookViewShowSwitchAndBookBottomSheetClosure1x1(
    private val fragment: Fragment,
    private val onPositiveClick: () -> Unit,
    private val dismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        trackGymSelectionDefaults(
            EventLabels.switchLocationsToBook,
            BreadcrumbType.INTERACTION,
            ScreenIds.classDetails,
            ScreenViews.switchLocationsToBook,
            ActionNames.tap
        )
        // The positive action and dismiss run only when the transition calls onDismiss, positive
        // action first; the tracking call above has already happened by then.
        fragment.showSwitchLocationTransition(
            onDismiss = {
                onPositiveClick()
                dismiss()
            }
        )
    }
}
