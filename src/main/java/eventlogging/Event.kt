package eventlogging

/** Anything the app hands to the registered [EventLogger]s. */
interface Event
