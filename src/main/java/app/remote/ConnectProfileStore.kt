/*
 * Saves and reads back one connect user profile through non-suspending calls; the read may return
 * null.
 */
package app.remote

import com.weldaza.fma.core.domain.ConnectUserProfile

interface ConnectProfileStore {
    fun saveProfile(connectUserProfile: ConnectUserProfile)

    fun getProfile(): ConnectUserProfile?
}
