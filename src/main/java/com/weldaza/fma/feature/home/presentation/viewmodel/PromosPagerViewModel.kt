/*
 * Holds the selected gym's promo groups as Compose state for a pager. reload runs on creation and,
 * in a coroutine, fetches each group with its registrations. It then reapplies the group chosen
 * through setSelectedGroupId. selectGroup sets the shown name, and it moves the page index only
 * for that chosen id.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import promo.PromoGroupRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PromosPagerViewModel(
    private val getPromos: GetPromos,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : ViewModel() {
    val groupName = mutableStateOf("")
    val groups: MutableState<List<PromoGroup>> = mutableStateOf(emptyList())
    val selectedIndex = mutableStateOf(0)
    /**
     * Set by setSelectedGroupId and kept across reloads; null until then.
     */
    private var selectedGroupId: Long? = null

    private var loadJob: Job? = null

    init {
        reload()
    }

    /** Loads the selected gym's promo groups (again after a studio switch), in place of a load under way. */
    fun reload() {
        // Cancelling first stops an older load that is still running, so it cannot write groups
        // over a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            groups.value = getSelectedGymInfo.asSuspending().promos.map {
                PromoGroup(
                    id = it.id,
                    name = it.name,
                    registrations = getPromos.execute(PromoGroupRequest(it.id.toString())),
                )
            }
            // Before the first load finishes, groups is empty and selectGroup returns early, so a
            // choice made earlier takes effect here.
            selectedGroupId?.let { selectGroup(it) }
        }
    }

    fun selectGroup(groupId: Long) {
        if (groups.value.isEmpty()) return
        val selectedGroup = groups.value.find { group -> group.id == groupId }
        selectedGroup?.let {
            groupName.value = it.name
            val index = groups.value.indexOf(it)
            // Other ids change only groupName. With groups [7, 9] and selectedGroupId 9,
            // selectGroup(9) sets selectedIndex to 1.
            if (groupId == selectedGroupId) {
                if (selectedIndex.value != index) {
                    selectedIndex.value = index
                }
            }
        }
    }

    fun setSelectedGroupId(groupId: Long) {
        selectedGroupId = groupId
        selectGroup(groupId)
    }
}
