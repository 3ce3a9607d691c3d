package com.weldaza.fma.core.data.remote

import com.weldaza.fma.model.Client
import request.ClientRequest

/** Client records of a site. */
interface ClientsService {
    suspend fun getClient(request: ClientRequest): Client?
}
