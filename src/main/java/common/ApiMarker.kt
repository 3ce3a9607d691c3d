package common

/** Marks the analytics functions that are called from Java with checked (wrapped) values. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class ApiMarker
