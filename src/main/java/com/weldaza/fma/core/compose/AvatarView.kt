/*
 * Draws an avatar model as a circular image sized by the model. Both the image and the initials
 * kind go through AvatarImage, which loads the URL asynchronously or falls back to the
 * empty-avatar drawable when the URL is null.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.weldaza.gethotyoga.R

/** A round [Avatar]: its image, or the empty avatar when it has none. */
@Composable
fun Avatar(modifier: Modifier = Modifier, model: Avatar) {
    when (model) {
        is Avatar.ImageAvatar -> AvatarImage(modifier.size(model.imageSize), model.imageUrl)
        is Avatar.InitialsAvatar -> AvatarImage(modifier.size(model.imageSize), model.imageUrl)
    }
}

@Composable
private fun AvatarImage(modifier: Modifier, url: String?) {
    // Only a null URL picks the drawable; any other string goes to the async painter.
    Image(
        painter = url?.let { rememberAsyncImagePainter(it) } ?: painterResource(R.drawable.bg_empty_avatar),
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
    )
}
