/*
 * Koin module for the More tab, where three use cases built anew on request feed the tab's view
 * model.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The More tab. Needs [sessionModule]. */
val moreModule = module {
    // Built anew on each request, so no instance is shared between callers.
    factory { GetSelectedSubscriberClientCheckInId(get(), get()) }
    factory { GetMoreTabItems(get(), get(), get(), get(), get()) }
    factory { GetMoreUserState(get(), get(), get(), get()) }
    // Five dependencies, resolved by type when the view model is first created for a
    // ViewModelStore.
    viewModel { MoreViewModel(get(), get(), get(), get(), get()) }
}
