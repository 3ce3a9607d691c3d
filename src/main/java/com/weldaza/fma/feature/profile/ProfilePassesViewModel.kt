/*
 * Combines the active and inactive pass flows into one list and publishes it through LiveData for
 * the passes page, along with a loading flag. Each `fetchPasses` call cancels the previous
 * collection, so only the newest request writes state. All writes happen in `viewModelScope`,
 * which runs on the main dispatcher as LiveData's `value` setter needs.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.presentation.PassListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/** The passes page: the selected member's active passes (or the no-passes row), then their inactive ones. */
class ProfilePassesViewModel(
    private val getActivePasses: GetActivePasses,
    private val getInactivePasses: GetInactivePasses,
) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutablePasses = MutableLiveData<ComposeResult<List<PassListItem>>>()
    val passes: LiveData<ComposeResult<List<PassListItem>>> = mutablePasses

    private var fetchJob: Job? = null

    fun fetchPasses() {
        // Without this cancel, two collections could interleave their emissions and flip the
        // loading flag out of order.
        fetchJob?.cancel()
        // `combine` emits only after both flows have produced a value, then again whenever either
        // one does. Active rows always come before inactive ones. Both use cases get a null
        // parameter.
        fetchJob = combine(getActivePasses(null), getInactivePasses(null)) { active, inactive -> active + inactive }
            .onStart { mutableLoading.value = true }
            .onEach {
                mutablePasses.value = ComposeResult.Success(it)
                mutableLoading.value = false
            }
            .catch {
                mutablePasses.value = ComposeResult.Failure(it)
                mutableLoading.value = false
            }
            .launchIn(viewModelScope)
    }
}
