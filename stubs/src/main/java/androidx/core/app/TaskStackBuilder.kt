// Stand-in for androidx.core.app.TaskStackBuilder (Android-only): a stack of intents started together or
// wrapped in a PendingIntent, over the framework TaskStackBuilder; started through the context, as androidx does.
package androidx.core.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class TaskStackBuilder private constructor(private val context: Context) {
    private val builder = android.app.TaskStackBuilder.create(context)

    fun addNextIntent(nextIntent: Intent): TaskStackBuilder = apply { builder.addNextIntent(nextIntent) }

    fun addParentStack(sourceActivityClass: Class<*>): TaskStackBuilder = apply { builder.addParentStack(sourceActivityClass) }

    fun getPendingIntent(requestCode: Int, flags: Int): PendingIntent? = builder.getPendingIntent(requestCode, flags)

    fun startActivities() {
        context.startActivities(builder.intents)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TaskStackBuilder = TaskStackBuilder(context)
    }
}
