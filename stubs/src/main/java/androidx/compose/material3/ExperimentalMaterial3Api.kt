// Stand-in for androidx.compose.material3.ExperimentalMaterial3Api (Compose Material 3) opt-in marker.
package androidx.compose.material3

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalMaterial3Api
