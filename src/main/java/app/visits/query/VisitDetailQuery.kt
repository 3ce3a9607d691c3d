package app.visits.query

/** What the visits repository asks for one visit. */
class VisitDetailQuery
