/*
 * Hosts the settings screen in Compose and feeds calendar permission results back into the
 * settings view model. Settings state is loaded when the view is created and again on every
 * resume. Permission outcomes arrive through a GateKeeper LiveData keyed by the class's simple
 * name. A granted write permission triggers a read request, and any other granted calendar
 * permission is recorded as the calendar access setting. The returned ComposeView hands the
 * fragment and itself to SettingsScreen.
 */
package com.weldaza.fma.feature.settings

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.notifications.presentation.NotificationsViewModel
import com.weldaza.fma.util.PermissionUtils.CalendarPermissionsHelper
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.gethotyoga.R
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.gatekeeper.PermissionEvent
import com.mindbodyonline.gatekeeper.PermissionState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment() {
    /**
     * Scoped to this fragment. The notifications view model below is shared with the host activity
     * through Koin's sharedViewModel. The helper classes read both through these internal fields.
     */
    internal val settingsViewModel: SettingsViewModel by viewModel()
    internal val notificationsViewModel : NotificationsViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Loaded before the ComposeView exists, so the first composition can start from this
        // state.
        settingsViewModel.loadInitialState(requireContext())

        // The set of permissions that the observer below treats as calendar permissions; events
        // for any other permission are ignored.
        val calendarPermissions = CalendarPermissionsHelper.permissions()

        // Both registrations use javaClass.simpleName as the key, and the lookup below must use
        // that same key or it finds no LiveData. If no activity is attached, nothing is registered
        // and nothing is observed.
        activity?.also { activity ->
            GateKeeper.registerPermissions(activity, javaClass.simpleName, this, this)
        }
        activity?.also { activity ->
            GateKeeper.registerResults(activity, javaClass.simpleName, this)
            // The cast is nullable, so a missing entry for this key skips observation instead of
            // throwing.
            val liveData = GateKeeper.permissionResults()[javaClass.simpleName] as MutableLiveData<PermissionEvent>?
            liveData?.observe(
                this,
                GateKeeper.ResultObserver { item ->
                    if (item.permission in calendarPermissions) {
                        // Events that carry no state are dropped. A Denied result is received but
                        // changes nothing.
                        val result = item.state
                        if (result != null) {
                            if (result is PermissionState.Granted) {
                                // Calendar access is requested in two steps: write first, then
                                // read once write has been granted.
                                if (item.permission == Manifest.permission.WRITE_CALENDAR) {
                                    // write access is in place, ask for read access next
                                    val rationale = getString(R.string.calendar_rationale)
                                    GateKeeper.requestPermission(
                                        this,
                                        Pair(Manifest.permission.READ_CALENDAR, rationale)
                                    )
                                } else {
                                    // Reached for any granted permission in the calendar set other
                                    // than WRITE_CALENDAR. It stores the string form of the first
                                    // access option, so getAccessOptions must return at least one
                                    // entry.
                                    settingsViewModel.updateSetting(SettingOption.ACCESS_TO_CALENDAR, settingsViewModel.getAccessOptions(requireContext())[0].toString())
                                }
                            } else if (result is PermissionState.Denied) {
                                // nothing to do when denied
                            }
                        }
                    }
                }
            )
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // ties the UI to the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme { SettingsScreen(this@SettingsFragment, this) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads settings each time the screen comes back to the foreground, so changes made in
        // system settings screens opened from here show up.
        settingsViewModel.loadInitialState(requireContext())
    }
}
