package media

/** An on-demand video of the studio: its [category][categoryId], instructor and level, and the stream at [videoUrl]. */
data class Video(
    val id: Long,
    val categoryId: Long,
    val name: String,
    val description: String,
    val instructor: String,
    val difficulty: String,
    val thumbnailImageUrl: String,
    val videoUrl: String,
    val durationSeconds: Int,
    val createdDate: String,
)
