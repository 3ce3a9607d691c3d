package com.weldaza.fma.core.domain

/** A module of the home screen (next visit, last visit, …); its kinds come with the home screen. */
sealed class HomeEntity
