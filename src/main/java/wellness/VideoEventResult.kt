package wellness

/** The answer to a reported play event. */
sealed class VideoEventResult {
    object Success : VideoEventResult()
    data class Error(val error: Throwable) : VideoEventResult()
}
