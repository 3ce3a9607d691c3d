package com.weldaza.fma.core.domain.interactor

import android.content.Context

/** The app's internal build number (the manifest's version code), by which the server gates old versions. */
class GetAppInternalVersion(private val context: Context) {

    operator fun invoke(): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
}
