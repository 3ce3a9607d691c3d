package pickaspot

import com.mindbodyonline.pickaspot.api.PickASpotApi
import okhttp3.OkHttpClient

/** Syncs Pick-a-Spot bookings with the calendar, over [client] against the Pick-a-Spot [environment]. */
class BookingCalendarSync(
    private val client: OkHttpClient,
    private val environment: PickASpotApi.Environment,
)
