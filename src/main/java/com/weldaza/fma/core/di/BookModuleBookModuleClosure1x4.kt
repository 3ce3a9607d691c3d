/*
 * Supplies a BookingCalendarSync to Koin by passing a qualified OkHttpClient and the PickASpotApi
 * environment from the scope to provideBookingCalendarSync.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.pickaspot.api.PickASpotApi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pickaspot.BookingCalendarSync

internal object BookModuleBookModuleClosure1x4 : (Scope, ParametersHolder) -> BookingCalendarSync {
    /**
     * Without the qualifier, Koin would look for an unqualified OkHttpClient definition instead of
     * the one okHttpClientQualifier names.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingCalendarSync =
        provideBookingCalendarSync(
            scope.get<OkHttpClient>(okHttpClientQualifier()),
            scope.get<PickASpotApi.Environment>()
        )
}
