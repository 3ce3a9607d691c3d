package com.weldaza.fma.feature.milestones.data

import com.weldaza.fma.feature.performancemetrics.data.PendingProgressUpdate
import com.weldaza.fma.feature.profile.domain.ClientRank
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The progress tracking service: a client's ranks at a site and the progress of their latest measured class. */
interface ProgressService {
    @GET("/rest/progress/{siteId}/clients/{clientId}/ranks")
    suspend fun getClientRanks(
        @Path("siteId") siteId: String,
        @Path("clientId") clientId: String,
        @Query("bestView") bestView: Boolean,
        @Query("status") status: String?,
    ): List<ClientRank>

    /** No content when the client has no progress to report. */
    @GET("/rest/progress/{siteId}/clients/{clientId}/update")
    suspend fun getProgressUpdate(@Path("siteId") siteId: String, @Path("clientId") clientId: String): Response<PendingProgressUpdate>
}
