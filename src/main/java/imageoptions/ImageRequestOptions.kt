package imageoptions

/** How an image request is shown; [circleCrop] crops avatars round. */
class ImageRequestOptions(val circleCrop: Boolean) {
    companion object {
        @JvmStatic
        fun defaultOptions() = ImageRequestOptions(circleCrop = true)
    }
}
