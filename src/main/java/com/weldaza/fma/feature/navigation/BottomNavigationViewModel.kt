package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the main screen's tabs share through their activity: the screen (analytics region) from which the member
 * was last sent to another tab, such as Home's "book a class" sending the member to the Book tab.
 */
class BottomNavigationViewModel : ViewModel() {
    private val mutableSelectedRegion = MutableLiveData<String?>(null)
    val selectedRegion: LiveData<String?> = mutableSelectedRegion

    fun selectRegion(region: String?) {
        mutableSelectedRegion.value = region
    }
}
