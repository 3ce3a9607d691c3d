// Stand-in for androidx.compose.material.icons.Icons (Compose Material icons): the icon themes; each icon
// is an ImageVector known by its theme and name.
package androidx.compose.material.icons

object Icons {
    val Default = Filled

    object Filled

    object Outlined

    object Rounded

    object AutoMirrored {
        object Rounded
    }
}
