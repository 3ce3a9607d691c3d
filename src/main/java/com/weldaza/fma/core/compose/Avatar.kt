/*
 * Models avatar variants as a closed hierarchy, so a when over Avatar must handle both subtypes.
 */
package com.weldaza.fma.core.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

sealed class Avatar {
    class ImageAvatar(val imageUrl: String?, val imageSize: Dp = 48.dp) :
        Avatar()

    /**
     * Holds both initials and an image URL, either of which may be null.
     */
    class InitialsAvatar(
        val initials: String?,
        val imageUrl: String?,
        val imageSize: Dp = 48.dp,
        val backgroundColor: Color = AppColors.surface,
        val contentColor: Color = AppColors.shadow,
    ) : Avatar()

}
