package app.visits.query

/** What the visits repository asks for a list of visits. */
class VisitListQuery
