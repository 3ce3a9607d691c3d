/*
 * Reacts to a nullable booked flag for a next-visit home module: only true casts the binding,
 * shows the booked chip and hides the invite-friend button.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.view.View
import androidx.databinding.ViewDataBinding
import app.databinding.HomeModuleNextVisitBinding
import com.weldaza.fma.feature.book.BookingChipState
import com.weldaza.fma.feature.book.inflate

internal class HomeModuleListAdapterOnBindViewHolderClosure1x1(
    private val binding: ViewDataBinding
) : (Boolean?) -> Unit {

    override fun invoke(isNextVisitBooked: Boolean?) {
        // Null and false both return without touching any view, so nothing is reset here.
        if (isNextVisitBooked == true) {
            (binding as HomeModuleNextVisitBinding).let {
                it.nextVisitStatusLabel.inflate(BookingChipState.Booked)
                it.inviteFriendButton.visibility = View.GONE
            }
        }
    }
}
