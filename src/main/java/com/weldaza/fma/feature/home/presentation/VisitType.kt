package com.weldaza.fma.feature.home.presentation

/** What kind of visit a home visit card shows. */
enum class VisitType { CLASS, ENROLLMENT, APPOINTMENT }
