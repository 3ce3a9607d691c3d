package app.remote

/** Marker interface. */
interface SessionMarker
