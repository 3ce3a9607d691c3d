package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The More tab. Needs [sessionModule]. */
val moreModule = module {
    viewModel { MoreViewModel(get(), get(), get()) }
}
