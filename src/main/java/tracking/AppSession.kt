package tracking

/** Status values of a booking analytics event: started, succeeded, failed. */
object AppSession {
    fun start(): String = "start"
    fun success(): String = "success"
    fun failure(): String = "failure"
}
