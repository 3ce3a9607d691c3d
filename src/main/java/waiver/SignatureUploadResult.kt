package waiver

/** What became of a liability waiver signature: sent to the studio, kept until the client exists, or failed. */
sealed class SignatureUploadResult {
    object Uploaded : SignatureUploadResult()
    object Stored : SignatureUploadResult()
    data class Failure(val error: Throwable) : SignatureUploadResult()
}
