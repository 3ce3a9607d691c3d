/*
 * Shows a nullable waitlist count on the next-visit status chip as a waitlisted state carrying
 * that number.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import androidx.databinding.ViewDataBinding
import app.databinding.HomeModuleNextVisitBinding
import com.weldaza.fma.feature.book.BookingChipState
import com.weldaza.fma.feature.book.inflate

internal class HomeModuleListAdapterOnBindViewHolderClosure1x2(
    private val binding: ViewDataBinding
) : (Int?) -> Unit {

    override fun invoke(waitlistCount: Int?) {
        // Any non-null count, zero included, updates the chip; null leaves it as it is.
        waitlistCount?.let {
            (binding as HomeModuleNextVisitBinding).nextVisitStatusLabel.inflate(
                BookingChipState.Waitlisted(it)
            )
        }
    }
}
