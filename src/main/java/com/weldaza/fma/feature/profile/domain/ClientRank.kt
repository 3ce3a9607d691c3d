package com.weldaza.fma.feature.profile.domain

/** A rank the member holds at the studio (a badge of the profile header), e.g. "100 classes". */
data class ClientRank(val name: String)
