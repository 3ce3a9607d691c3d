package app.visits.model

/** One visit of a client, as the visits repository fetches it. */
class Visit2
