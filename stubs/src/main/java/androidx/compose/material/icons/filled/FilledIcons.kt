// Stand-in for the filled icons of androidx.compose.material.icons (Compose Material icons) the app uses.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each vector here holds just a name, with none of the path data that Material's icons carry.
 */
private val arrowBack = ImageVector("Filled.ArrowBack")
private val close = ImageVector("Filled.Close")
private val error = ImageVector("Filled.Error")
private val favorite = ImageVector("Filled.Favorite")
private val favoriteBorder = ImageVector("Filled.FavoriteBorder")
private val filterList = ImageVector("Filled.FilterList")
private val share = ImageVector("Filled.Share")

val Icons.Filled.ArrowBack: ImageVector get() = arrowBack
val Icons.Filled.Close: ImageVector get() = close
val Icons.Filled.Error: ImageVector get() = error
val Icons.Filled.Favorite: ImageVector get() = favorite
val Icons.Filled.FavoriteBorder: ImageVector get() = favoriteBorder
val Icons.Filled.FilterList: ImageVector get() = filterList
val Icons.Filled.Share: ImageVector get() = share
