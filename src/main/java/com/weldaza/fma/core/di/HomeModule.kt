package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Home tab. Needs [sessionModule]. */
val homeModule = module {
    viewModel { HomeViewModel(get()) }
}
