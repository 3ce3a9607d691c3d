package storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mindbodyonline.domain.dataModels.GiftCard
import com.weldaza.fma.Application

/** The gift cards the member redeemed in the app, kept on the device (by number). */
class GiftCardStore private constructor(private val context: Context) {
    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getAll(): List<GiftCard> =
        gson.fromJson<List<GiftCard>>(preferences.getString(KEY_CARDS, null), object : TypeToken<List<GiftCard>>() {}.type).orEmpty()

    /** Keeps [card], replacing the one with its number. */
    fun save(card: GiftCard) {
        val cards = getAll().filterNot { it.number == card.number } + card
        preferences.edit().putString(KEY_CARDS, gson.toJson(cards)).apply()
    }

    companion object {
        private const val PREFERENCES = "BMA_gift_cards"
        private const val KEY_CARDS = "cards"

        @JvmStatic
        fun getInstance(): GiftCardStore = GiftCardStore(Application.getInstance())
    }
}
