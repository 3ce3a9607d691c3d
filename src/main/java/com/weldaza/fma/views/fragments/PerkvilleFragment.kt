/*
 * Resolves the selected studio's site id into a Perkville config once per fragment and serves it
 * along with the member's e-mail. The config is a deferred that is kept when the view is
 * recreated: onViewCreated fills it, awaitConfig suspends until then, and perkvilleConfig reads it
 * without waiting.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.util.DialogHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The base of the Perkville screens: the studio's Perkville business, the member's e-mail and the dialogs. */
open class PerkvilleFragment : BaseFragment() {
    private val getSelectedGymInfo: GetSelectedGymInfo by inject()
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo by inject()
    private val config = kotlinx.coroutines.CompletableDeferred<PerkvilleConfig>()

    override val dialogHelper: DialogHelper by lazy { DialogHelper(requireActivity()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the lookup once a config is held, so a recreated view does not fetch again.
        if (!config.isCompleted) {
            viewLifecycleOwner.lifecycleScope.launch { config.complete(PerkvilleConfig(getSelectedGymInfo.asSuspending().siteId)) }
        }
    }

    /**
     * Before the lookup finishes, this returns a config with site id 0 instead of waiting.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun perkvilleConfig(): PerkvilleConfig = if (config.isCompleted) config.getCompleted() else PerkvilleConfig(0)

    /** Waits until the studio's Perkville business is known. */
    suspend fun awaitConfig(): PerkvilleConfig = config.await()

    fun userPreferences(): PerkvilleUserPreferences = PerkvilleUserPreferences(getPrimaryUserIdentityInfo)

    /**
     * An empty e-mail becomes null.
     */
    suspend fun loadEmail(): String? = userPreferences().email("").takeIf { it.isNotEmpty() }

}
