// Stands in for the resource class androidx.media.R: its ids are the framework's (layouts use @android:id/...).
package androidx.media

object R {
    object id {
        const val title = android.R.id.title
    }
}
