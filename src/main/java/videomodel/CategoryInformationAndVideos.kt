package videomodel

import media.Video
import media.VideoCategory

/** A video category with the videos loaded so far. */
data class CategoryInformationAndVideos(val category: VideoCategory, val videos: List<Video>)
