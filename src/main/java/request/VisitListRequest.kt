package request

/** A page of the member's visit list; its fields come with the profile schedule that builds it. */
class VisitListRequest
