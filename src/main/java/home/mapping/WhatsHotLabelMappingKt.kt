/*
 * Turns a what's-hot label into display text: fixed kinds use localized string resources, while a
 * custom label shows its own title.
 */
package home.mapping

import android.content.Context
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.gethotyoga.R

/** Maps [WhatsHotLabel] remote model to localized display text. */
internal fun WhatsHotLabel.toLabelText(context: Context): String {
    // With no else branch, this when must cover every label subtype, so a new subtype won't
    // compile until it gets a branch here.
    return when (this) {
        is WhatsHotLabel.Updates -> context.getString(R.string.updates)
        is WhatsHotLabel.Promotions -> context.getString(R.string.promotions)
        is WhatsHotLabel.News -> context.getString(R.string.news)
        is WhatsHotLabel.Stories -> context.getString(R.string.stories)
        is WhatsHotLabel.WorkoutOfTheDay -> context.getString(R.string.workout_of_the_day)
        is WhatsHotLabel.Custom -> this.title
    }
}
