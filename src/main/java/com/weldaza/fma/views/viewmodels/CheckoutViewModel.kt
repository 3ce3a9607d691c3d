package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings

/** The checkout of the selected site for the member acting now. */
class CheckoutViewModel(
    private val getSiteSettings: GetSiteSettings,
    private val getSelectedConnectUserId: GetSelectedConnectUserId,
) : ViewModel()
