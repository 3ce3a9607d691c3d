package com.weldaza.fma.feature.profile.domain

/**
 * A rank of the studio's ladder for a program (a badge of the profile header), e.g. "Hot Yoga Silver": reached with
 * [classCount] classes of program [programId]; [status] says whether the member reached it (`Achieved`).
 */
data class ClientRank(
    val name: String,
    val id: Long = 0,
    val programId: Long = 0,
    val classCount: Int = 0,
    val status: String? = null,
)
