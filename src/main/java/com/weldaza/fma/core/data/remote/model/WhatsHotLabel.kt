/*
 * Converts the stored what's-hot title key to a WhatsHotLabel and back. Five fixed keys map to
 * objects, and any other text is kept as a Custom title.
 */
package com.weldaza.fma.core.data.remote.model

/** Title of the home screen's "what's hot" section. */
sealed class WhatsHotLabel {
    object Updates : WhatsHotLabel()
    object Promotions : WhatsHotLabel()
    object News : WhatsHotLabel()
    object Stories : WhatsHotLabel()
    object WorkoutOfTheDay : WhatsHotLabel()
    data class Custom(val title: String) : WhatsHotLabel()
}

/**
 * The empty text also means Updates, so "" comes back as "updates" and not as "".
 */
fun String.toWhatsHotLabel(): WhatsHotLabel = when (this) {
    "", "updates" -> WhatsHotLabel.Updates
    "promotions" -> WhatsHotLabel.Promotions
    "news" -> WhatsHotLabel.News
    "stories" -> WhatsHotLabel.Stories
    "workout_of_the_day" -> WhatsHotLabel.WorkoutOfTheDay
    else -> WhatsHotLabel.Custom(this)
}

fun WhatsHotLabel.toLabelString(): String = when (this) {
    WhatsHotLabel.Updates -> "updates"
    WhatsHotLabel.Promotions -> "promotions"
    WhatsHotLabel.News -> "news"
    WhatsHotLabel.Stories -> "stories"
    WhatsHotLabel.WorkoutOfTheDay -> "workout_of_the_day"
    is WhatsHotLabel.Custom -> title
}
