package app.remote

import com.weldaza.fma.core.domain.ConnectUserProfile

/** The Connect user profile chosen to act as during this run of the app. */
class InMemoryConnectProfileStore : ConnectProfileStore {
    @Volatile
    private var profile: ConnectUserProfile? = null

    override fun saveProfile(connectUserProfile: ConnectUserProfile) {
        profile = connectUserProfile
    }

    override fun getProfile(): ConnectUserProfile? = profile
}
