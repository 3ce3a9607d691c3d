/*
 * Keeps the acting identity and the known family identities as JSON strings in SharedPreferences,
 * and mirrors the selected one in a StateFlow read by observeUserIdentity and getUserIdentity.
 * Selecting an identity also merges it into the known list. fetchUserIdentities replaces that list
 * from relatedUsers when a fetch is allowed, and clearUserIdentity drops both keys. Entries are
 * written by toJson and read back by toIdentity, so the two must keep the same field names.
 */
package app.remote

import android.content.SharedPreferences
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The member's identities kept in [preferences]: the one acting now (self or a family member) and every
 * family members the server lists for the signed-in member, which [fetchUserIdentities] reads.
 */
class PreferencesUserIdentityStore(
    private val preferences: SharedPreferences,
    private val relatedUsers: (suspend () -> List<ProfileUser.RelatedUser>)? = null,
) : UserIdentityStore {

    /**
     * Restores the stored selection at construction, so observers start from it after a restart.
     */
    private val selected = MutableStateFlow(preferences.getString(SELECTED_KEY, null)?.let { JSONObject(it).toIdentity() })

    override fun saveUserIdentity(userIdentityInfo: ProfileUser.RelatedUser?) {
        if (userIdentityInfo == null) {
            // Back to the signed-in member
            preferences.edit().remove(SELECTED_KEY).apply()
            selected.value = null
            return
        }
        // Replaces any known entry with the same id and appends the new one; for example, known
        // [A, B] plus a new B' gives [A, B'], with B' last.
        val known = knownIdentities().filterNot { it.id == userIdentityInfo.id } + userIdentityInfo
        preferences.edit()
            .putString(SELECTED_KEY, userIdentityInfo.toJson().toString())
            .putString(KNOWN_KEY, JSONArray(known.map { it.toJson() }).toString())
            .apply()
        selected.value = userIdentityInfo
    }

    override suspend fun clearUserIdentity() {
        preferences.edit().remove(SELECTED_KEY).remove(KNOWN_KEY).apply()
        selected.value = null
    }

    override fun observeUserIdentity(): Flow<ProfileUser.RelatedUser?> = selected

    /** The member's family members from the server ([relatedUsers]) unless only the cache is asked for, else the known ones. */
    override suspend fun fetchUserIdentities(source: CacheStrategy?): List<ProfileUser.RelatedUser> {
        val fetch = relatedUsers
        // Without a relatedUsers function, or with CacheOnly, only the stored identities are
        // returned and nothing is fetched.
        if (fetch == null || source == CacheStrategy.CacheOnly) return knownIdentities()
        val users = fetch()
        // The fetched list overwrites the known list wholesale, dropping entries that were saved
        // only through saveUserIdentity.
        preferences.edit().putString(KNOWN_KEY, JSONArray(users.map { it.toJson() }).toString()).apply()
        return users
    }

    override fun getUserIdentity(): ProfileUser.RelatedUser? = selected.value

    private fun knownIdentities(): List<ProfileUser.RelatedUser> {
        val json = preferences.getString(KNOWN_KEY, null)?.let { JSONArray(it) } ?: return emptyList()
        return List(json.length()) { json.getJSONObject(it).toIdentity() }
    }

    private fun ProfileUser.RelatedUser.toJson(): JSONObject = JSONObject()
        .put("id", id.value)
        .put("firstName", firstName)
        .put("lastName", lastName)
        .put("role", role)
        .put("email", email)

    private fun JSONObject.toIdentity() = ProfileUser.RelatedUser(
        IdentityUserId(getString("id")),
        getString("firstName"),
        getString("lastName"),
        getString("role"),
        getString("email"),
    )

    private companion object {
        const val SELECTED_KEY = "selected_user_identity"
        const val KNOWN_KEY = "known_user_identities"
    }
}
