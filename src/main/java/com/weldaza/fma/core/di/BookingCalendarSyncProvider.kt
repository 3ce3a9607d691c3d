/*
 * Builds a pick-a-spot booking calendar sync from an HTTP client and the API environment it should
 * talk to.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.pickaspot.api.PickASpotApi
import okhttp3.OkHttpClient
import pickaspot.BookingCalendarSync

fun provideBookingCalendarSync(client: OkHttpClient, environment: PickASpotApi.Environment): BookingCalendarSync =
    BookingCalendarSync(client, environment)
