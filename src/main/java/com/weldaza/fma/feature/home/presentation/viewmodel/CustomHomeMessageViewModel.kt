/*
 * Holds a single welcome message entity for the home list, fixed when the view model is created.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.HomeEntity

/** The studio's custom welcome message module. */
class CustomHomeMessageViewModel(message: HomeEntity.WelcomeMessageEntity) : ViewModel() {
    /**
     * This is set once and never changed, so a different message needs a new view model.
     */
    val welcomeMessage: LiveData<HomeEntity.WelcomeMessageEntity> = MutableLiveData(message)
}
