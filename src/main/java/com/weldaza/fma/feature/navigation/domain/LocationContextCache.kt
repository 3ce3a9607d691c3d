/*
 * Keeps added Identifiable items in an in-memory list and exposes the newest one both through peek
 * and as a StateFlow. Each add replaces the list. That triggers a coroutine on the main dispatcher
 * that emits the newest item, so observers see it only after that coroutine runs.
 */
package com.weldaza.fma.feature.navigation.domain

import app.remote.Identifiable
import app.remote.PendingItemQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocationContextCache : PendingItemQueue {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var items: List<Identifiable> = emptyList()
        set(value) {
            field = value
            updateState()
        }
    private val stateFlow = MutableStateFlow<Identifiable?>(null)
    private val flow = stateFlow.asStateFlow()

    // Publishes the most recently added item
    private fun updateState() = scope.launch {
        stateFlow.emit(items.lastOrNull())
    }

    override fun add(item: Identifiable) {
        // += builds a new list, so the setter runs and schedules an emission.
        items += item
    }

    override fun observeItems(): Flow<Identifiable?> = flow

    override suspend fun peek(): Identifiable? = items.lastOrNull()
}
