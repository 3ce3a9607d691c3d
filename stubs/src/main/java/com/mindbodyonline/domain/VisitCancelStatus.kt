// Stand-in for the maker's domain library: whether (and how) a visit can be cancelled.
package com.mindbodyonline.domain

enum class VisitCancelStatus { CANCELLABLE, CANCELLABLE_LATE, CANCELLED, NON_CANCELLABLE }
