package com.weldaza.fma.feature.book.presentation

import android.net.Uri

/** The Fitmetrix booking page to open for a class. */
data class FitmetrixView(val uri: Uri)
