// Stands in for the resource class androidx.constraintlayout.widget.R: its ids are the framework's (layouts use @android:id/...).
package androidx.constraintlayout.widget

object R {
    object id {
        const val message = android.R.id.message
    }
}
