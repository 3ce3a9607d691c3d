// Stands in for the resource class androidx.loader.R: its ids are the app's (a library's ids are merged into the app's R).
package androidx.loader

object R {
    object id {
        const val actions = com.weldaza.gethotyoga.R.id.actions
    }
}
