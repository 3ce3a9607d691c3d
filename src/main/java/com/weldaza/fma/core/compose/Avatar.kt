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

/** A round avatar: the model's image, or the empty avatar when it has none. */
@Composable
fun Avatar(modifier: Modifier = Modifier, model: AvatarModel) {
    when (model) {
        is AvatarModel.Image -> Image(
            painter = model.url?.let { rememberAsyncImagePainter(it) } ?: painterResource(R.drawable.bg_empty_avatar),
            contentDescription = null,
            modifier = modifier.size(model.size).clip(CircleShape),
        )
    }
}
