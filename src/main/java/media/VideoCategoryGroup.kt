package media

/** A row of the video categories screen: the category ([header]) and its first videos. */
data class VideoCategoryGroup(val header: Header, val videos: List<Video>) {
    data class Header(val category: VideoCategory)
}
