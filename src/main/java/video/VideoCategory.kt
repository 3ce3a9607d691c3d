package video

/** The category a [Video] belongs to. */
sealed class VideoCategory {
    data class Item(val name: String, val parentCategoryId: Long, val parentCategoryName: String) : VideoCategory()
}
