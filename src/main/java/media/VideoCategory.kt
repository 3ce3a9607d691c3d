package media

/** A category of the studio's videos, holding [videoCount] videos. */
data class VideoCategory(val id: Long, val name: String, val videoCount: Int)
