// Stand-in for androidx.core.app.NotificationCompat (Android-only): a notification builder over the
// framework Notification.Builder with a channel.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.net.Uri

class NotificationCompat private constructor() {
    class Builder(context: Context, channelId: String) {
        /**
         * The framework Notification.Builder with a channel needs API 26, whereas androidx's
         * builder also works below it and ignores the channel there.
         */
        private val builder = Notification.Builder(context, channelId)

        fun setSmallIcon(icon: Int): Builder = apply { builder.setSmallIcon(icon) }

        fun setContentTitle(title: CharSequence?): Builder = apply { builder.setContentTitle(title) }

        fun setContentText(text: CharSequence?): Builder = apply { builder.setContentText(text) }

        fun setAutoCancel(autoCancel: Boolean): Builder = apply { builder.setAutoCancel(autoCancel) }

        fun setContentIntent(intent: PendingIntent?): Builder = apply { builder.setContentIntent(intent) }

        @Suppress("DEPRECATION")
        fun setSound(sound: Uri?): Builder = apply { builder.setSound(sound) }

        @Suppress("DEPRECATION")
        fun setDefaults(defaults: Int): Builder = apply { builder.setDefaults(defaults) }

        fun build(): Notification = builder.build()
    }
}
