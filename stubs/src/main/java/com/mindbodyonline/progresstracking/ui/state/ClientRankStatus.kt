// Stand-in for the maker's progress-tracking library: the status of a member's rank.
package com.mindbodyonline.progresstracking.ui.state

enum class ClientRankStatus { Achieved, InProgress, NotStarted }
