package com.weldaza.fma.core.domain.interactor

import android.content.Context

/** The app's version name as the member sees it. */
class GetAppVersionNumber(private val context: Context) {

    operator fun invoke(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
