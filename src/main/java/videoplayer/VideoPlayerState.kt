package videoplayer

/** The player's state: preparing, ready (playing or paused) or at the end of the video. */
enum class VideoPlayerState { IDLE, BUFFERING, PLAYING, PAUSED, ENDED }
