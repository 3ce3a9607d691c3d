package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.gethotyoga.R

/**
 * The "booking for" row of the class: the family member the booking is for (none when the member books for
 * themself); switching opens the user selection.
 */
class ClassUserViewModel(@Suppress("UNUSED_PARAMETER") classEntity: LiveData<ClassEntity>) {
    private val selectedUserName = MutableLiveData<String?>(null)
    val userName: LiveData<String?> = selectedUserName

    fun setSelectedUser(firstName: String?) {
        selectedUserName.postValue(firstName)
    }

    private val switchEnabled: LiveData<Boolean> = selectedUserName.map { it != null }
    private val labelResId = MediatorLiveData(R.string.class_booking_for)

    fun isSwitchEnabled(): LiveData<Boolean> = switchEnabled

    fun getLabelResId(): LiveData<Int> = labelResId
}
