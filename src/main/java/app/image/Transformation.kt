package app.image

import android.graphics.Bitmap
import coil.size.Size

interface Transformation {

    /**
     * The cache key for this transformation.
     * This should be unique to this transformation and the parameters used in the constructor.
     * For example: `com.example.RoundedCornersTransformation(radius=5)`.
     */
    val cacheKey: String

    /**
     * Transform the input [Bitmap] and return the result.
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
