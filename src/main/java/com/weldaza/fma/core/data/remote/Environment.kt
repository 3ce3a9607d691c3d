package com.weldaza.fma.core.data.remote

/** Base URLs of the servers the app talks to (no trailing slash). */
data class Environment(
    /** White-label app platform: owner check, gyms, promos. */
    val wap: String,
    /** Business API: site settings. */
    val api: String,
    /** Identity server: OAuth tokens, account pages. */
    val auth: String,
)
