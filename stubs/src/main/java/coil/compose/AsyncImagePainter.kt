// Stand-in for Coil's rememberAsyncImagePainter (coil-compose, image loading service): a painter that names the image it would load.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter

class AsyncImagePainter(val model: Any?) : Painter() {
    override fun toString(): String = "async:$model"
}

@Composable
fun rememberAsyncImagePainter(model: Any?): Painter = remember(model) { AsyncImagePainter(model) }
