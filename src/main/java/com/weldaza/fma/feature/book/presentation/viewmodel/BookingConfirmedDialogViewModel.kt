package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.ClassBookingInteractor
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName

/** The booking-confirmed dialog's state: booking, calendar and the member booked for. */
class BookingConfirmedDialogViewModel(
    val classBookingInteractor: ClassBookingInteractor,
    val addClassesToCalendar: AddClassesToCalendar,
    val hasRelatedUsers: HasRelatedUsers,
    val getSelectedUserIdentityName: GetSelectedUserIdentityName,
) : ViewModel()
