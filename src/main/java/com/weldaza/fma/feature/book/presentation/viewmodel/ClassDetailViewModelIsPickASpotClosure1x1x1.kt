package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.mindbodyonline.pickaspot.domain.ClassLocator
import com.mindbodyonline.pickaspot.domain.PickASpotResult
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the pick-a-spot result for the class and publishes it.
 * For a booked class with a spot result the configuration is applied to the booked class.
 */
internal class ClassDetailViewModelIsPickASpotClosure1x1x1(
    private val liveData: MediatorLiveData<PickASpotResult>,
    private val model: ClassDetailViewModel,
    private val classConfiguration: ClassConfiguration,
    private val classEntity: ClassEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure while loading falls back to the unavailable result
        val result = try {
            model.loadPickASpotUseCase.load(
                classConfiguration.classInstanceId,
                classConfiguration.classLocation
            )
        } catch (e: Exception) {
            PickASpotResult.Unavailable
        }
        if (result is PickASpotResult.SpotResult) {
            val booked = classEntity.bookingStatus as? BookingStatus.Booked
            if (booked != null) {
                model.applyConfiguration(ClassLocator(booked.visitId.toString()), classConfiguration)
            }
        }
        liveData.value = result
        model.onPickASpotLoaded()
    }
}
