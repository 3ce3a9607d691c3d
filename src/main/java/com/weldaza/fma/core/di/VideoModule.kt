/*
 * Wires the video feature. VideosApi is created once against the api base address, and the use
 * cases for videos, categories, saved playback state and play events are factories. The category
 * and player view models take an id passed by the caller. Each player view model gets its own
 * ExoPlayer, from which one state flow is derived. The position flow and the event tracker are
 * then both built over that same flow.
 */
package com.weldaza.fma.core.di

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.VideoCategoryViewModel
import com.weldaza.fma.feature.video.VideoPlayerViewModel
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryVideosPagedList
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideos
import com.weldaza.fma.feature.video.domain.interactor.GetVideo
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCategory
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCollectionPagedList
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import com.weldaza.fma.feature.video.domain.interactor.QuantizeDelayInterval
import com.weldaza.fma.feature.video.domain.interactor.SendVideoEvent
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import wellness.VideosApi

/** The studio's videos: categories, a category's videos and the player with its saved positions and play events. */
val videoModule = module {
    // Created once against the environment's api base and shared by all video use cases.
    single<VideosApi> { get<RemoteServiceFactory>().create(VideosApi::class.java, get<EnvironmentManager>().environment.api) }
    factory { GetVideo(get()) }
    factory { GetNewVideos(get()) }
    factory { GetVideoCategory(get()) }
    factory { GetCategoryVideosPagedList(get()) }
    factory { GetVideoCollectionPagedList(get()) }
    factory { GetCategoryInformationAndVideosPagedList(get(), get()) }
    factory { GetLastKnownVideoState(get()) }
    factory { UpdateLastKnownVideoState(get()) }
    factory { SendVideoEvent(get()) }
    // Each injection gets a new CacheDataSource.Factory with default settings.
    factory { CacheDataSource.Factory() }
    viewModel { VideoCategoriesViewModel(get(), get()) }
    // categoryId is a parameter the caller passes when requesting the view model, not a registered
    // Koin value.
    viewModel { (categoryId: String) -> VideoCategoryViewModel(categoryId, get()) }
    viewModel { (videoId: String) ->
        val player = ExoPlayer.Builder(androidContext()).build()
        // The state flow must exist before the position flow and the event tracker, which both
        // take it, so they observe the same player state.
        val stateFlow = GetVideoPlayerStateFlow(player)
        VideoPlayerViewModel(
            videoId, player, get(), get(), get(), get(), stateFlow,
            GetVideoPlayerPositionFlow(stateFlow, player, QuantizeDelayInterval()),
            TrackVideoEvents(stateFlow, player, get()), get(),
        )
    }
}
