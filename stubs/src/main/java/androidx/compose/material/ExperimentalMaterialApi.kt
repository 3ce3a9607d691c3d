// Stand-in for androidx.compose.material.ExperimentalMaterialApi (Compose Material) opt-in marker.
package androidx.compose.material

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalMaterialApi
