/*
 * Stores two boolean flags in the given SharedPreferences under the keys isScheduleFtuShown and
 * isProfileFtuShown, each false until set. The flags are property delegates built by the factory,
 * which defaults to SharedPreferenceDelegate's default factory. The TooltipStorage methods read
 * and write the schedule flag through them.
 */
package app.preferences

import android.content.SharedPreferences
import app.tooltips.TooltipStorage
import com.weldaza.fma.feature.common.preference.SharedPreferenceDelegate

class FtuPreferences(
    sharedPreferences: SharedPreferences,
    preferenceFactory: SharedPreferenceDelegate.Factory = SharedPreferenceDelegate.DefaultSharedPreferenceDelegateFactory
) : TooltipStorage {

    private val scheduleFtuShownProperty =
        preferenceFactory.create(sharedPreferences, "isScheduleFtuShown", false)

    private val profileFtuShownProperty =
        preferenceFactory.create(sharedPreferences, "isProfileFtuShown", false)

    /**
     * Reads and assignments go through scheduleFtuShownProperty rather than a backing field.
     */
    private var isScheduleFtuShown by scheduleFtuShownProperty

    private var isProfileFtuShown by profileFtuShownProperty

    override fun saveScheduleFtuShown(value: Boolean) {
        isScheduleFtuShown = value
    }

    override fun wasScheduleFtuShown(): Boolean = isScheduleFtuShown
}
